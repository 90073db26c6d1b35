/*
 * Gson model for a reply whose data list holds amount entries with their own id, user id, status
 * and creation date, all kept as raw strings.
 */
package app.databinding;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<UserItem> data;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(List<UserItem> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public List<UserItem> getData() {
        return data;
    }

    public static class UserItem {
        @SerializedName("id")
        private String id;
        /**
         * Text as sent, so callers must parse it and handle null when the key is absent.
         */
        @SerializedName("amount")
        private String amount;

        @SerializedName("user_id")
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Separate from the outer reply's status: this one comes from the status key inside each
         * list entry. Its place among the accessors doesn't matter to Gson, which matches fields
         * by serialized name.
         */
        @SerializedName("status")
        private String status;
        @SerializedName("created_date")
        private String CreatedDate;

        public void setStatus(String status) {
            this.status = status;
        }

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

        public String getStatus() {
            return status;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public String getAmount() {
            return amount;
        }
    }
}
