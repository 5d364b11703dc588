/*
 * Singly linked FIFO queue: enqueue appends at rear, dequeue removes at front, and the public
 * front doubles as the emptiness test callers use.
 */
package com.jalvivel.foundation.utils.queen;

/**
 * 链式队列：front 为队头结点，队列为空时为 null
 */
public class QueueLinked {

    public static class Node {
        public Object data;
        public Node next;

        Node(Object data) {
            this.data = data;
        }
    }

    public Node front;
    /**
     * Last node; null exactly when front is null.
     */
    private Node rear;

    public QueueLinked() {
    }

    public void enqueue(Object data) {
        Node node = new Node(data);
        if (rear == null) {
            front = node;
        } else {
            rear.next = node;
        }
        rear = node;
    }

    /**
     * 取出队头元素，队列为空时返回 null
     */
    public Object dequeue() {
        if (front == null) {
            return null;
        }
        Object data = front.data;
        front = front.next;
        if (front == null) {
            // Resets rear when the last node leaves so the next enqueue sets front again.
            rear = null;
        }
        return data;
    }
}
