/*
 * One lexical unit from RichTextRenderer's scanner: a numeric kind plus optional text. The text
 * stays null for pure punctuation tokens such as open, close and equals, which use the
 * one-argument constructor.
 */
package com.melmetec.lemeng.data;

/**
 * HTML令牌
 */
final class HtmlToken {

    /**
     * 令牌类型
     */
    private int type;

    /**
     * 令牌内容
     */
    private String text;

    public HtmlToken(int type) {
        super();
        this.type = type;
    }

    public HtmlToken(int type, String text) {
        super();
        this.type = type;
        this.text = text;
    }

    public final int getType() {
        return type;
    }

    public final String getText() {
        return text;
    }

}
