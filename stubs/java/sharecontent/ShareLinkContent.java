/* Stand-in for the Facebook SDK (com.facebook core and share; share classes here under sharecontent/sharedialog/shareresult), which cannot be had here: only the members the app calls. */
package sharecontent;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    public final Uri contentUrl;
    public final Uri imageUrl;

    private ShareLinkContent(Uri contentUrl, Uri imageUrl) {
        this.contentUrl = contentUrl;
        this.imageUrl = imageUrl;
    }

    public static class Builder {
        private Uri contentUrl;
        private Uri imageUrl;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(contentUrl, imageUrl);
        }
    }
}
