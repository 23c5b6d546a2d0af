/*
 * Plain holder for one fragment that RichTextRenderer builds from its tokens. It has a type code,
 * text content for text fragments, and a name-to-value attribute map that is filled while a tag is
 * read.
 */
package com.melmetec.lemeng.data;

import java.util.HashMap;
import java.util.Map;

/**
 * HTML节点
 */
final class HtmlNode {

    /**
     * Stays 0 until it is set, and the renderer reads 0 as an opened tag whose name has not been
     * read yet.
     */
    private int type;

    private String content;

    private Map<String, String> attributes = new HashMap<String, String>();

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void putAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public final Map<String, String> getAttributes() {
        return attributes;
    }
}
