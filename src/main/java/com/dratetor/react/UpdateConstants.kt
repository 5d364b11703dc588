/*
 * Declares an empty singleton object with no constants or members.
 */
package com.dratetor.react

object UpdateConstants {
}
