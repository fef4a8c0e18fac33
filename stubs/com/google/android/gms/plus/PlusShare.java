package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for Google+ sharing: the builder gives a plain send intent. */
public class PlusShare {
	public static class Builder {
		private final Intent intent = new Intent(Intent.ACTION_SEND);

		public Builder(Activity activity) {
		}

		public Builder(Activity activity, PlusClient client) {
		}

		public Builder setType(String type) {
			intent.setType(type);
			return this;
		}

		public Builder setContentUrl(Uri url) {
			intent.putExtra(Intent.EXTRA_TEXT, url.toString());
			return this;
		}

		public Intent getIntent() {
			return intent;
		}
	}
}
