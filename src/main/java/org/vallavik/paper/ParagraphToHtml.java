package org.vallavik.paper;

/**
 * A paragraph of plain text as HTML: markup characters are escaped and line breaks become
 * &lt;br&gt;. A null text gives "".
 */
public class ParagraphToHtml {
    private String htmlResult;

    public ParagraphToHtml(String text) {
        htmlResult = text == null ? "" : PaperToHtml.checkForEscapeChars(text).replaceAll("\r?\n", "<br>");
    }

    public String getHtmlResult() {
        return htmlResult;
    }
}
