// Stand-in for Alibaba Cloud push SDK (not the real SDK): a pass-through (non-notification) message.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private final String messageId, title, content;

    public CPushMessage(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getMessageId() { return messageId; }

    public String getTitle() { return title; }

    public String getContent() { return content; }

    @Override public String toString() { return "CPushMessage{id=" + messageId + ", title=" + title + ", content=" + content + "}"; }
}
