package com.app.bean;

/**
 * One notification of the message centre. name tells its kind ("offer_good", "sign_good", ...);
 * key_values holds the good it is about.
 */
public class MessageBean {
    private String notify_id;

    private String name;

    private String content;

    /**
     * Epoch seconds as text.
     */
    private String create_time;

    /**
     * "0" while unread, "1" once read.
     */
    private String is_read;

    private KeyValues key_values;

    public String getNotify_id() {
        return notify_id;
    }

    public void setNotify_id(String notify_id) {
        this.notify_id = notify_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public KeyValues getKey_values() {
        return key_values;
    }

    public void setKey_values(KeyValues key_values) {
        this.key_values = key_values;
    }

    /**
     * The JSON object under key_values.
     */
    public static class KeyValues {
        private String good_id;

        public String getGood_id() {
            return good_id;
        }

        public void setGood_id(String good_id) {
            this.good_id = good_id;
        }
    }
}
