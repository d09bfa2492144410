/*
 * Mutable holder that keeps a Zego Express ZegoUser together with its QueueTicket and a queue
 * name, so the three can be passed around as one object.
 */
package com.solnezo.siswasekolahonline1a.model;

import im.zego.zegoexpress.entity.ZegoUser;

public class CustomZegoUser {
    private ZegoUser zegoUser;
    private QueueTicket queueTicket;

    private String queue;

    /**
     * Stores the three references as given, with no null checks, so any of them may be null.
     */
    public CustomZegoUser(ZegoUser zegoUser, QueueTicket queueTicket, String queue) {
        this.zegoUser = zegoUser;
        this.queueTicket = queueTicket;
        this.queue = queue;
    }

    public ZegoUser getZegoUser() {
        return zegoUser;
    }

    public void setZegoUser(ZegoUser zegoUser) {
        this.zegoUser = zegoUser;
    }

    public QueueTicket getQueueTicket() {
        return queueTicket;
    }

    public void setQueueTicket(QueueTicket queueTicket) {
        this.queueTicket = queueTicket;
    }

    public String getQueue() {
        return queue;
    }

    public void setQueue(String queue) {
        this.queue = queue;
    }

    @Override
    public String toString() {
        // Only the queue value is quoted in the output, while the user and ticket print through
        // their own toString.
        return "CustomZegoUser{" +
                "zegoUser=" + zegoUser +
                ", queueTicket=" + queueTicket +
                ", queue='" + queue + '\'' +
                '}';
    }
}
