// Stand-in for Xiaomi MiPush SDK (not the real SDK): a delivered message.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Only four fields; the MiPush message also carries extras, topic, notify id and more.
 */
public class MiPushMessage implements Serializable {
    private String messageId, title, description, content;

    public String getMessageId() { return messageId; }
    public void setMessageId(String v) { messageId = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getDescription() { return description; }
    public void setDescription(String v) { description = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }

    @Override public String toString() {
        return "MiPushMessage{messageId=" + messageId + ", title=" + title + ", description=" + description + ", content=" + content + "}";
    }
}
