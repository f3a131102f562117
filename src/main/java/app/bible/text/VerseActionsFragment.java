/*
 * Handles the action popup for verses selected in MainActivity's bibleFragment: bookmark,
 * highlight, love, share, verse card and copy. Each click handler first reads the activity through
 * a weak reference, fetches the selected verse numbers and sorts them. An empty selection shows a
 * toast; otherwise the handler acts on MyApp.currentBook and MyApp.currentChapter. Highlight opens
 * a colour dialog whose choice goes to updateHighlights, which writes MyApp.instance.highlights
 * and refreshes the text fragment. Share and copy build the same newline-joined text, adding
 * references when the copy-verses setting is on.
 */
package app.bible.text;

import app.util.AppUtil;
import app.util.ShareHelper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.reader.VerseReference;
import app.reader.VerseTextHelper;
import app.bible.data.AppSettings;

import talravia.god.father.chinesebible.AddMarkActivity;
import talravia.god.father.chinesebible.MainActivity;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;
import talravia.god.father.chinesebible.VerseCardRenderer;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class VerseActionsFragment extends AnimatedFragment {
	private RadioButton verseCardButton;
	private RadioButton loveButton;
	private RadioButton copyButton;
	private RadioButton highlightButton;
	private RadioButton shareButton;
	/**
	 * The order sets the dialog order: item i uses colorKeys[i], and one extra "remove" item
	 * follows the last colour.
	 */
	private static final String[] colorKeys = { "yellow", "green", "blue", "pink"};
	private RadioButton bookmarkButton;
	/**
	 * A weak reference does not keep MainActivity alive, so every handler checks get() for null
	 * before using it.
	 */
	private WeakReference activityRef;

	public VerseActionsFragment() {
		tag = "popup";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no host activity, no view is created.
		if (getActivity() == null) {
			return null;
		}
		// The cast requires the host to be MainActivity.
		activityRef = new WeakReference((MainActivity) getActivity());

		View v = inflater.inflate(R.layout.fragment_verse_actions, container, false);

		bindBookmarkButton(v);
		bindHighlightButton(v);
		bindLoveButton(v);
		bindShareButton(v);
		bindVerseCardButton(v);
		bindCopyButton(v);

		return v;
	}

	/**
	 * Sends the sorted verse numbers to AddMarkActivity as an int array under "v". The activity is
	 * started from MainActivity, not from this fragment.
	 */
	private void bindBookmarkButton(View inflatedView) {
		bookmarkButton = (RadioButton) inflatedView.findViewById(R.id.select_bookmark_button);
		bookmarkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activityRef.get()==null||((MainActivity)activityRef.get()).bibleFragment==null)
					return;
				Set selected = ((MainActivity) activityRef.get()).bibleFragment.getSelectedVerses();
				if (selected == null)
					return;
				List vl = AppUtil.sortedList(selected);
				if (vl == null || vl.size() == 0) {
					String str = getString(R.string.selectvns);
					Toast.makeText(((MainActivity)activityRef.get()), str, Toast.LENGTH_SHORT).show();
					return;
				}

				MyApp.showMessage(R.string.selected);
				Intent intent = new Intent(((MainActivity) activityRef.get()), AddMarkActivity.class);
				// The list is copied into an Integer[] and then turned into an int[] by
				// AppUtil.toIntArray.
				intent.putExtra("v", AppUtil.toIntArray((Integer[]) vl.toArray(new Integer[vl.size()])));
				((MainActivity) activityRef.get()).startActivity(intent);
				MyApp.logEvent("popup", "AddBookmark", MyApp.eventLabel);
			}
		});
	}

	/**
	 * Only checks the selection here; the list is final so the dialog's click handler can pass it
	 * on to updateHighlights.
	 */
	private void bindHighlightButton(View v) {
		highlightButton = (RadioButton) v.findViewById(R.id.select_highlight_button);
		highlightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activityRef.get()==null||((MainActivity)activityRef.get()).bibleFragment==null)
					return;
				Set selected = ((MainActivity)activityRef.get()).bibleFragment.getSelectedVerses();
				if (selected == null) {
					return;
				}
				final List vl = AppUtil.sortedList(selected);
				if (vl == null || vl.size() <= 0) {
					String str = getString(R.string.selectvns);
					Toast.makeText(((MainActivity)activityRef.get()), str, Toast.LENGTH_SHORT).show();
					return;
				}

				showColorDialog(vl);
			}
		});
	}

	/**
	 * Passes the sorted verses to the text fragment's setAmenVerses. When that fragment is null,
	 * nothing happens and no message is shown.
	 */
	private void bindLoveButton(View v) {
		loveButton = (RadioButton) v.findViewById(R.id.select_love_button);
		loveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activityRef.get()==null||((MainActivity)activityRef.get()).bibleFragment==null)
					return;
				Set vl = ((MainActivity)activityRef.get()).bibleFragment.getSelectedVerses();
				if (vl == null) {
					return;
				}
				List verses = AppUtil.sortedList(vl);
				if (verses == null || verses.size() == 0) {
					String str = getString(R.string.selectvns);
					Toast.makeText(((MainActivity)activityRef.get()), str, Toast.LENGTH_SHORT).show();
					return;
				}

				BibleTextFragment fragment = ((MainActivity) activityRef.get()).bibleFragment.getTextFragment();
				if (fragment != null) {
					MyApp.showMessage(R.string.selected);
					fragment.setAmenVerses(verses);
					MyApp.logEvent("popup", "love", MyApp.eventLabel);
				}
			}
		});
	}

	/**
	 * Copies the text to the clipboard and also opens the share flow with it.
	 */
	private void bindShareButton(View v){
		shareButton = (RadioButton)v.findViewById(R.id.select_share_button);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activityRef.get()==null||((MainActivity)activityRef.get()).bibleFragment==null)
					return;
				Set selected = ((MainActivity)activityRef.get()).bibleFragment.getSelectedVerses();
				if (selected == null)
					return;
				List vl = AppUtil.sortedList(selected);
				if (vl == null || vl.size() == 0) {
					String str = getString(R.string.selectvns);
					Toast.makeText(((MainActivity)activityRef.get()), str, Toast.LENGTH_SHORT).show();
					return;
				}

				MyApp.showMessage(R.string.selected);
				final StringBuilder text = new StringBuilder();
				// Example with the copy-verses setting on and two verses: "text1 (ref1)\ntext2
				// (ref2)". A newline is added only between verses, so there is none at the end.
				for (int i = 0, len = vl.size(); i < len; ++i) {
					Integer gi = (Integer) vl.get(i);
					String suffix = VerseTextHelper.formatLocalizedReference(MyApp.currentBook,
							MyApp.currentChapter, gi);
					final String txt = VerseTextHelper.getVerseText(MyApp.currentBook, MyApp.currentChapter, gi
							.intValue());
					text.append(txt);
					if (AppSettings.isCopyVerses()) {
						text.append(" (")
								.append(suffix)
								.append(")");
					}
					if (i < len - 1) {
						text.append("\n");
					}
				}
				// The application instance is used as the clipboard context.
				AppUtil.copyToClipboard(MyApp.instance, text.toString());
				ShareHelper.shareAppWithText((Activity) activityRef.get(), text.toString());
				MyApp.logEvent("popup", "share", MyApp.eventLabel);
			}
		});
	}

	/**
	 * The card text carries no per-verse references; a single reference is built for the whole
	 * selection.
	 */
	private void bindVerseCardButton(View v){
		verseCardButton = (RadioButton)v.findViewById(R.id.select_verse_card_button);
		verseCardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activityRef.get()==null||((MainActivity)activityRef.get()).bibleFragment==null)
					return;
				Set selected = ((MainActivity)activityRef.get()).bibleFragment.getSelectedVerses();
				if (selected == null)
					return;
				List vl = AppUtil.sortedList(selected);
				if (vl == null || vl.size() == 0) {
					String str = getString(R.string.selectvns);
					Toast.makeText(((MainActivity)activityRef.get()), str, Toast.LENGTH_SHORT).show();
					return;
				}

				MyApp.showMessage(R.string.selected);
				StringBuilder text = new StringBuilder();
				for (int i = 0, len = vl.size(); i < len; ++i) {
					Integer gi = (Integer) vl.get(i);
					text.append(VerseTextHelper.getVerseText(MyApp.currentBook, MyApp.currentChapter, gi.intValue()));
					if (i < len - 1) {
						text.append("\n");
					}
				}
				// The first and last elements of the list, in the order AppUtil.sortedList returns
				// them, are the ends of the range.
				int firstVerse = (Integer) vl.get(0);
				int lastVerse = (Integer) vl.get(vl.size() - 1);
				String ref = VerseTextHelper.formatLocalizedReference(MyApp.currentBook, MyApp.currentChapter, firstVerse);
				// Example: verses [3, 4, 5] give the localized reference for verse 3 followed by
				// "-5"; a single verse [7] gives only its own reference.
				if (lastVerse != firstVerse) {
					// A range is shown as the first reference followed by the last verse number.
					ref += "-" + lastVerse;
				}
				VerseCardRenderer.showVerseDialog((Context)activityRef.get(), text.toString(), null, ref);
				MyApp.logEvent("popup", "verse_card", MyApp.eventLabel);
			}
		});
	}

	/**
	 * Builds the same text as share, copies it to the clipboard and confirms with a toast.
	 */
	private void bindCopyButton(View v){
		copyButton = (RadioButton)v.findViewById(R.id.select_copy_button);
		copyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activityRef.get()==null||((MainActivity)activityRef.get()).bibleFragment==null)
					return;
				Set selected = ((MainActivity)activityRef.get()).bibleFragment.getSelectedVerses();
				if (selected == null)
					return;
				List vl = AppUtil.sortedList(selected);
				if (vl == null || vl.size() == 0) {
					String str = getString(R.string.selectvns);
					Toast.makeText(((MainActivity)activityRef.get()), str, Toast.LENGTH_SHORT)
							.show();
					return;
				}

				MyApp.showMessage(R.string.selected);
				final StringBuilder text = new StringBuilder();
				for (int i = 0, len = vl.size(); i < len; ++i) {
					Integer gi = (Integer) vl.get(i);
					String suffix = VerseTextHelper.formatLocalizedReference(MyApp.currentBook,
							MyApp.currentChapter, gi);
					final String txt = VerseTextHelper.getVerseText(MyApp.currentBook, MyApp.currentChapter, gi
							.intValue());

					text.append(txt);
					if (AppSettings.isCopyVerses()) {
						text.append(" (")
								.append(suffix)
								.append(")");
					}
					if (i < len - 1) {
						text.append("\n");
					}
				}
				AppUtil.copyToClipboard(MyApp.instance, text.toString());
				String str = getString(R.string.copied);
				Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
				MyApp.logEvent("popup", "copy", MyApp.eventLabel);
			}
		});
	}

	/**
	 * All verses are taken from the current book and chapter. A null colorName removes highlights,
	 * and verses with no highlight are skipped. Any other name sets or replaces the highlight.
	 */
	private void updateHighlights(List verses, String colorName) {
		// One VerseReference is reused, and only its verse is changed on each pass.
		VerseReference ref = new VerseReference();
		ref.book = MyApp.currentBook;
		ref.chapter = MyApp.currentChapter;
		for (Iterator it = verses.iterator(); it.hasNext();) {
			ref.verse = ((Integer) it.next()).intValue();
			if (colorName == null) {
				if (MyApp.instance.highlights.isHighlighted(ref)) {
					MyApp.instance.highlights.remove(ref);
				}
			} else {
				MyApp.instance.highlights.update(ref, colorName);
			}
		}
		// The rows show the new colours at once.
		if (activityRef.get() != null && ((MainActivity) activityRef.get()).bibleFragment.getTextFragment() != null)
			((MainActivity) activityRef.get()).bibleFragment.getTextFragment().notifyAdapterChanged();
		MyApp.showMessage(R.string.selected);
	}

	/**
	 * Maps a colour key to its localized label; any unknown key falls back to the yellow label.
	 */
	private String getColorLabel(String key) {
		switch (key) {
		case "yellow":
			return getString(R.string.yellow);
		case "green":
			return getString(R.string.green);
		case "blue":
			return getString(R.string.blue);
		case "pink":
			return getString(R.string.pink);
		}
		return getString(R.string.yellow);
	}

	/**
	 * Items hold the four colour labels and then "remove", while colors is parallel to the first
	 * four only. Example: position 2 picks "blue", and position 4 passes null, which removes the
	 * highlights.
	 */
	private void showColorDialog(final List verses) {
		if (activityRef.get() == null) {
			return;
		}
		final CharSequence[] items = new CharSequence[colorKeys.length + 1];
		final int[] colors = new int[colorKeys.length];
		for (int i = 0; i < colorKeys.length; ++i) {
			items[i] = getColorLabel(colorKeys[i]);
			colors[i] = AppUtil.colorFromName(colorKeys[i]);
		}
		items[colorKeys.length] = getString(R.string.remove);

		ArrayAdapter adapter = new ArrayAdapter(((MainActivity)activityRef.get()),
				android.R.layout.select_dialog_item, android.R.id.text1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView textView = (TextView) view.findViewById(android.R.id.text1);
				if (position < colors.length) {
					GradientDrawable circle = new GradientDrawable();
					circle.setShape(GradientDrawable.OVAL);
					circle.setColor(colors[position]);
					// The circle is 1.1 times the text size with padding of 0.6 times it. Example:
					// a 40px text size gives a 44px circle and 24px padding.
					int size = (int) (textView.getTextSize() * 1.1f);
					circle.setBounds(0, 0, size, size);
					textView.setCompoundDrawables(circle, null, null, null);
					textView.setCompoundDrawablePadding((int) (textView.getTextSize() * 0.6f));
				} else {
					// Clears the drawable because a recycled convertView may still carry a colour
					// circle from another row.
					textView.setCompoundDrawables(null, null, null, null);
				}
				return view;
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(((MainActivity)activityRef.get()))
				.setTitle(R.string.dialog_select);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int position) {
				// The extra last item removes the highlight.
				String color = (position < colorKeys.length) ? colorKeys[position] : null;
				updateHighlights(verses, color);
				dialog.dismiss();
			}
		});
		// Cancel only closes the dialog, and the highlights are left unchanged.
		builder.setNegativeButton(android.R.string.cancel, null).show();
	}
}
