/*
 * Turns a wrapped string of plain text and img tags into views appended to a container. parse
 * scans characters into a token list, buildNodes groups the tokens into text and image nodes, and
 * renderNodes inflates a heading followed by one view per node. The scanning flag, the text buffer
 * and the token and node lists are instance state shared by these three steps, which run in that
 * order inside one parse call. Each error reported through logError returns early, before
 * renderNodes runs, so nothing is added to the container.
 */
package com.melmetec.lemeng.data;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.net.tool.DisplayOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HTML渲染器
 * 
 */
public final class RichTextRenderer {

    /**
     * Token kinds: OPEN_TAG marks '<' and CLOSE_TAG marks "/>". BLOCK is text outside tags. TEXT
     * is a run of ASCII letters inside a tag, either the tag name or an attribute key. EQUAL is
     * '=' and VALUE is the text between double quotes.
     */
    private static final int TOKEN_OPEN_TAG = 1;

    private static final int TOKEN_CLOSE_TAG = 2;

    private static final int TOKEN_BLOCK = 3;

    private static final int TOKEN_TEXT = 4;

    private static final int TOKEN_EQUAL = 5;

    private static final int TOKEN_VALUE = 6;

    /**
     * Node kinds; a new HtmlNode starts at 0, meaning a tag whose name is still unread.
     */
    private static final int HTML_NODE_TEXT = 1;

    private static final int HTML_NODE_IMAGE = 2;

    private String contentText;

    /**
     * True between '<' and "/>". parse sets it while scanning characters, and buildNodes resets
     * and reuses it with the same meaning while walking tokens.
     */
    private boolean inTag = false;

    /**
     * Collects the characters of the token being scanned until a flush turns them into a token.
     */
    private StringBuffer textBuffer = new StringBuffer();

    private List<HtmlToken> tokens = new ArrayList<HtmlToken>();

    private List<HtmlNode> nodes = new ArrayList<HtmlNode>();

    private ViewGroup container;

    /**
     * Index of the character being scanned. The inner loops in parse advance it directly, and the
     * outer loop adds one at the end of each pass.
     */
    private int position;

    public RichTextRenderer(ViewGroup container) {
        super();
        this.container = container;
    }

    /**
     * Returns the buffered text and empties the buffer, so each token holds only the characters
     * read since the previous flush.
     */
    private String flushBuffer() {
        String text = textBuffer.toString();
        textBuffer.setLength(0);
        return text;
    }

    /**
     * Any pending buffered text is dropped rather than emitted, so callers that need that text
     * call flushToken first.
     */
    private void addToken(int type) {
        flushBuffer();
        tokens.add(new HtmlToken(type));
    }

    /**
     * An empty buffer emits nothing, so runs of whitespace or consecutive newlines never produce
     * empty tokens.
     */
    private void flushToken(int type) {
        String text = flushBuffer();
        if (!text.equals("")) {
            tokens.add(new HtmlToken(type, text));
        }
    }

    /**
     * Only A–Z and a–z count as letters. Tag names and attribute keys therefore cannot contain
     * digits, hyphens or underscores, and parse rejects such characters inside a tag unless they
     * are quoted.
     */
    private static boolean isAsciiLetter(char c) {
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }

    private static void logError(String message) {
        Log.v("tag", "tag error:" + message);
    }

    /**
     * Outside a tag, OPEN_TAG starts a pending node and BLOCK becomes a text node at once. Inside
     * a tag, the first token must be the name "img", and each attribute must then arrive as TEXT,
     * EQUAL, VALUE until CLOSE_TAG adds the node. Example: OPEN_TAG, TEXT img, TEXT src, EQUAL,
     * VALUE a.png, CLOSE_TAG gives one image node with src=a.png.
     */
    private void buildNodes() {
        HtmlNode node = null;
        inTag = false;
        for (int i = 0; i < tokens.size(); ++i) {
            HtmlToken token = tokens.get(i);
            if (inTag) {
                if (node.getType() == 0) {
                    // 获取标签名称
                    if (token.getType() != TOKEN_TEXT) {
                        logError("need token");
                        return;
                    }
                    // img is the only tag name accepted; any other name aborts the whole render.
                    if (!token.getText().equals("img")) {
                        logError("error tag name:" + token.getText());
                        return;
                    }
                    node.setType(HTML_NODE_IMAGE);
                } else {
                    if (token.getType() == TOKEN_CLOSE_TAG) {
                        nodes.add(node);
                        inTag = false;
                        node = null;
                    } else {
                        // 获取标签属性
                        if (token.getType() != TOKEN_TEXT) {
                            logError("need token key");
                            return;
                        }
                        // The '=' and the value are read by advancing i here, so the loop's own
                        // increment resumes at the token after the value.
                        String key = token.getText();

                        // 属性等号
                        if (tokens.get(++i).getType() != TOKEN_EQUAL) {
                            logError("need token equal");
                            return;
                        }

                        // Key→Value
                        token = tokens.get(++i);
                        if (token.getType() != TOKEN_VALUE) {
                            logError("need token equal");
                            return;
                        }
                        node.putAttribute(key, token.getText());
                    }
                }
            } else {
                if (token.getType() == TOKEN_OPEN_TAG) {
                    inTag = true;
                    node = new HtmlNode();
                } else if (token.getType() == TOKEN_BLOCK) {
                    node = new HtmlNode();
                    node.setType(HTML_NODE_TEXT);
                    node.setContent(token.getText());
                    nodes.add(node);
                } else {
                    // Outside a tag, parse emits only OPEN_TAG and BLOCK, so any other token here
                    // means the tokens broke that order.
                    logError("error tag");
                    return;
                }
            }
        }

        renderNodes();
    }

    private void renderNodes() {
        // The loop runs one pass more than there are nodes. Pass 0 adds the fixed heading, and
        // pass i renders node i-1; two nodes give three views.
        for (int i = 0; i < nodes.size() + 1; i++) {
            if (i == 0) {
                View textView = View.inflate(container.getContext(), R.layout.item_textview, null);
                TextView textContent = (TextView) textView.findViewById(R.id.tv_content);
                // The padding is 5 pixels at the bottom, and setTextSize with a bare number uses
                // scaled pixels.
                textContent.setPadding(0, 0, 0, 5);
                textContent.setTextSize(16);
                textContent.setText("商品信息");
                container.addView(textContent);
            } else if (i > 0) {
                HtmlNode node = nodes.get(i - 1);

                Log.v("tag", "tag type:" + node.getType() + ", content:" + node.getContent() + ",map:" + node.getAttributes());

                switch (node.getType()) {
                    case HTML_NODE_TEXT:
                        View textView = View.inflate(container.getContext(), R.layout.item_textview, null);
                        TextView textContent = (TextView) textView.findViewById(R.id.tv_content);
                        textContent.setText(node.getContent());
                        textContent.setTextColor(container.getResources().getColor(R.color.color_gray_808080));
                        container.addView(textContent);
                        break;
                    case HTML_NODE_IMAGE:
                        Map<String, String> map = node.getAttributes();
                        View imageView = View.inflate(container.getContext(), R.layout.item_imageview, null);
                        ImageView iv = (ImageView) imageView.findViewById(R.id.iv_content);
                        // Sizing happens only when both width and height attributes are non-empty;
                        // otherwise the image keeps the size from its layout. A non-numeric value
                        // makes Integer.valueOf throw NumberFormatException.
                        if (!TextUtils.isEmpty(map.get("width")) && !TextUtils.isEmpty(map.get("height"))) {
                            int width = Integer.valueOf(map.get("width"));
                            int height = Integer.valueOf(map.get("height"));
                            int screenWidth = com.lidroid.xutils.db.sqlite.AppUtils.screenWidth(AppContext.getContext());
                            int screenHeight = com.lidroid.xutils.db.sqlite.AppUtils.screenHeight(AppContext.getContext());

                            // Scales by screen width over 640. On a 1080-pixel screen the ratio is
                            // 1.6875, so a 500x300 image becomes width (int)843.75 - padding and
                            // height 506.
                            float ratio = screenWidth / 640f;
                            // 根据像素密度，将单位转为dp，设置与左右距离20dp
                            final float scale = AppContext.getContext().getResources().getDisplayMetrics().density;
                            // 20dp converted to pixels with rounding. At density 3 this is
                            // (int)60.5 = 60, so a 640-wide landscape image on a 1080 screen gets
                            // width 1020.
                            int paddingLeft = (int) (20 * scale + 0.5f);
                            if (width > height) {
                                if (width == 640) {
                                    width = screenWidth - paddingLeft;
                                } else if (width == 320) {
                                    width = (screenWidth / 2) - paddingLeft;
                                } else {
                                    width = (int) (width * ratio) - paddingLeft;
                                }
                                height = (int) (height * ratio);
                            } else if (height > (screenHeight / 2)) {
                                height = height / 2;
                                width = (width / 2) - paddingLeft;
                            }
                            int[] size = {width, height};
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size[0], size[1]);
                            iv.setLayoutParams(layoutParams);
                        }
                        // The URL is imageBaseUrl followed by the src attribute. The image loads
                        // asynchronously into the view, with image_default as the placeholder
                        // option.
                        DisplayOptions.imageLoader.displayImage(ApiUrls.imageBaseUrl + node.getAttributes().get("src"), iv, DisplayOptions.getOptions(R.drawable.image_default), DisplayOptions.loadingListener);
                        container.addView(iv);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public final void parse(String content) {
        // Starts just after the first "<content>" (9 characters) and drops the last 10 characters.
        // If the marker is missing, indexOf returns -1 and scanning starts at index 8.
        contentText = content.substring(content.indexOf("<content>") + 9, content.length() - 10);
        int length = contentText.length();
        char ch;
        position = 0;
        // Outside a tag, characters build text blocks that '<' or a newline closes. Inside a tag,
        // letters, '=', whitespace, quoted values and "/>" each produce or separate tokens, and
        // any other character aborts.
        while (position < length) {
            ch = contentText.charAt(position);

            if (inTag) {
                // 标签内
                switch (ch) {
                    // Inside a tag, '/' is valid only as part of "/>".
                    case '/':
                        // 标签结尾
                        char nc = (position + 1) < contentText.length() ? contentText.charAt(position + 1) : '\0';
                        if (nc == '>') {
                            // Consumes the '>' so that the outer increment moves past the whole
                            // "/>".
                            position++;
                            addToken(TOKEN_CLOSE_TAG);
                            inTag = false;
                        } else {
                            logError("error '/'");
                            return;
                        }
                        break;
                    // Flushing before addToken keeps any pending key ahead of the EQUAL token,
                    // because addToken would otherwise discard it.
                    case '=':
                        // 标签属性等于号
                        flushToken(TOKEN_TEXT);
                        addToken(TOKEN_EQUAL);
                        break;
                    case ' ':
                    case '\t':
                    case '\n':
                        // 空白
                        flushToken(TOKEN_TEXT);
                        break;
                    // Collects raw characters up to the next double quote, with no escape
                    // handling. An unterminated quote runs charAt past the end and throws
                    // StringIndexOutOfBoundsException.
                    case '\"':
                        // 标签属性值
                        boolean end = false;
                        while (!end) {
                            ch = contentText.charAt(++position);
                            if (ch == '\"') {
                                end = true;
                                // The token is added directly instead of through flushToken, so an
                                // empty "" value still yields the VALUE token that buildNodes
                                // requires after '='.
                                tokens.add(new HtmlToken(TOKEN_VALUE, flushBuffer()));
                            } else {
                                textBuffer.append(ch);
                            }
                        }
                        break;
                    default:
                        // Reads the longest run of letters. At the first non-letter, position
                        // steps back one so that the outer increment lands on that character and
                        // the next pass handles it; "src=" yields TEXT "src", then '='.
                        if (isAsciiLetter(ch)) {
                            textBuffer.append(ch);

                            // 获取文本
                            boolean stop = false;
                            while (!stop) {
                                ch = contentText.charAt(++position);
                                if (isAsciiLetter(ch)) {
                                    textBuffer.append(ch);
                                } else {
                                    // Any character other than a letter ends the run, even one
                                    // that cannot start a token, and that character is then
                                    // rejected on the next pass.
                                    position--;
                                    flushToken(TOKEN_TEXT);
                                    stop = true;
                                }
                            }
                        } else {
                            // Digits or symbols that are not quoted inside a tag stop parsing, and
                            // nothing is rendered.
                            logError("error char '" + ch + "'");
                            return;
                        }
                        break;
                }
            } else {
                // 标签外
                switch (ch) {
                    case '<':
                        flushToken(TOKEN_BLOCK);
                        addToken(TOKEN_OPEN_TAG);
                        inTag = true;
                        break;
                    // A newline ends the current text block and is not kept: "a\nb" gives BLOCK
                    // "a" and BLOCK "b", and each becomes its own TextView.
                    case '\n':
                        flushToken(TOKEN_BLOCK);
                        break;
                    default:
                        textBuffer.append(ch);
                        break;
                }
            }

            // The buffer can reach the full content length only when every character was plain
            // text with no '<' or newline. It is emitted here on that last pass, and the final
            // flush then finds the buffer empty.
            if (textBuffer.length() == length) {
                flushToken(TOKEN_BLOCK);
            }

            position++;
        }
        // 最后一个标签之后的文本
        flushToken(TOKEN_BLOCK);

        // The flush above emits any text after the last tag, or all the text when there is no tag.
        // Building and rendering then run synchronously, so parse must be called on the UI thread
        // because it adds views.
        buildNodes();
    }
}
