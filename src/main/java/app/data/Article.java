/*
 * Holds one essay's six text fields, with final fields and getters only, so a value cannot change
 * after construction. ItemParser fills it from JSON keys of the same names, and Zwcontentactivity
 * writes the same keys back when saving a favourite. Being Serializable lets Autolistactivity and
 * gridviewactivity pass it whole as the zuowen extra.
 */
package app.data;

import java.io.Serializable;

/**
 * One essay (or one topic) of the server's answer. Serializable, so it travels as an Intent extra.
 */
public class Article implements Serializable {
    private final String biaoti;
    private final String fenlei;
    private final String zishu;
    private final String zuowen;
    private final String nianji;
    private final String content;

    public Article(String biaoti, String fenlei, String zishu, String zuowen, String nianji, String content) {
        this.biaoti = biaoti;
        this.fenlei = fenlei;
        this.zishu = zishu;
        this.zuowen = zuowen;
        this.nianji = nianji;
        this.content = content;
    }

    public String getBiaoti() {
        return biaoti;
    }

    public String getFenlei() {
        return fenlei;
    }

    public String getZishu() {
        return zishu;
    }

    public String getZuowen() {
        return zuowen;
    }

    public String getNianji() {
        return nianji;
    }

    public String getContent() {
        return content;
    }
}
