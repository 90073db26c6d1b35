/*
 * Gson model for a reply with a status string and a list of text entries, each holding an id, the
 * text and a creation date, all kept as raw strings.
 */
package app.databinding;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TextListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<TextItem> data;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(List<TextItem> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public List<TextItem> getData() {
        return data;
    }

    /**
     * A missing JSON key leaves the matching field null; no date or number parsing is done.
     */
    public static class TextItem {
        @SerializedName("id")
        private String id;
        @SerializedName("text")
        private String text;
        @SerializedName("created_date")
        private String CreatedDate;

        public void setText(String text) {
            this.text = text;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCreatedDate(String createdDate) {
            CreatedDate = createdDate;
        }

        public String getText() {
            return text;
        }

        public String getId() {
            return id;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }
    }
}
