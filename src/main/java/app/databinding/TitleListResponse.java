/*
 * Gson model for a reply whose data list holds titled amounts tied to a user id, each with an id
 * and a creation date. Every field is read as a string exactly as sent.
 */
package app.databinding;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TitleListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<TitleItem> data;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(List<TitleItem> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public List<TitleItem> getData() {
        return data;
    }

    public static class TitleItem {
        @SerializedName("id")
        private String id;
        /**
         * The amount stays text, so any arithmetic needs the caller to parse it and handle a null
         * or non-numeric value.
         */
        @SerializedName("amount")
        private String amount;
        @SerializedName("title")
        private String title;

        @SerializedName("user_id")
        private String userId;

        @SerializedName("created_date")
        private String CreatedDate;

        public void setId(String id) {
            this.id = id;
        }

        public void setCreatedDate(String createdDate) {
            CreatedDate = createdDate;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public String getUserId() {
            return userId;
        }

        public String getAmount() {
            return amount;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
