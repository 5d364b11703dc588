// Stand-in for the maker's event/task library (com.dratetor.event.task): where ThreadExecutors runs a task.
package com.dratetor.event.task;

public enum ThreadToken {
    UI,
    BACKGROUND
}
