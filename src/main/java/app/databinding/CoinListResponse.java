/*
 * Gson model for a reply carrying a status string and a list of coin entries; each JSON key is
 * bound through @SerializedName, so the Java field names can change without affecting parsing.
 */
package app.databinding;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoinListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<CoinItem> data;

    /**
     * A public no-argument constructor lets Gson build the object through this constructor.
     */
    public CoinListResponse() {
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(List<CoinItem> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public List<CoinItem> getData() {
        return data;
    }

    /**
     * Static nested, so Gson can create it without an outer instance. Every value, including coin
     * and created_date, stays the raw JSON string, and a missing key leaves the field null.
     */
    public static class CoinItem {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("image")
        private String image;
        @SerializedName("detail")
        private String detail;
        @SerializedName("link")
        private String link;
        @SerializedName("coin")
        private String coin;
        @SerializedName("created_date")
        private String CreatedDate;

        public void setImage(String image) {
            this.image = image;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCreatedDate(String createdDate) {
            CreatedDate = createdDate;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public String getImage() {
            return image;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getDetail() {
            return detail;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getCoin() {
            return coin;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
