/*
 * Creates a new bookmark or edits an existing one. onResume decides the mode from the intent: an
 * "i" index loads a stored mark from MyApp.bookmarks, and otherwise an int array "v" supplies
 * verse numbers for the current book and chapter. The preview shows the book, chapter and verses
 * underlined, and tapping it jumps to the first verse. Saving builds a fresh Mark, replaces or
 * appends it, writes the store to file and closes the screen. The up arrow asks for confirmation
 * before a new mark with entered text is dropped.
 */
package talravia.god.father.chinesebible;

import app.bible.data.MarkStore;
import app.bible.text.Navigator;
import app.reader.VerseTextHelper;
import app.util.AppUtil;
import app.util.BaseActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

public class AddMarkActivity extends BaseActivity {

	private Date createdDate;
	/**
	 * -1 means a new bookmark; any other value is the position of the mark being edited in
	 * MyApp.bookmarks.
	 */
	private int markIndex = -1;
	/**
	 * Verse numbers of the mark; the first element is the jump target in setJumpOnClick.
	 */
	private ArrayList verses;
	private String book; 
	private int chapter;
	private EditText titleEdit;
	private EditText noteEdit;
	private TextView previewView;

	private void addBookmark(MarkStore.Mark mark) {
		MyApp.bookmarks.saveMark(mark);
	}
	
	private void updateBookmark(MarkStore.Mark mark) {
		MyApp.bookmarks.updateMark(mark, markIndex);
	}
	
	private void refreshPreview() {

		if(verses != null && verses.size() > 0) {
			// Starts from the localized book name, then adds chapter and verse list, e.g. a book
			// name, chapter 3 and verses [16,17].
			String preview = VerseTextHelper.localizeStory(book);
			preview = VerseTextHelper.formatVerseList(preview, chapter, verses);
			//add underline
			SpannableString spanString = new SpannableString(preview);
			UnderlineSpan underlineSpan = new UnderlineSpan();
			// The underline spans the whole preview text as a hint that it can be tapped.
			spanString.setSpan(underlineSpan, 0, spanString.length(), 0);
			previewView.setText(spanString);			
		}
	}
	
	private void saveMark() {

		// With no verses nothing is saved and the screen stays open.
		if(verses != null && verses.size() > 0) {

			MarkStore.Mark mark = new MarkStore.Mark();
			// An empty title is stored as the localized untitled string.
			if(titleEdit.getText().length() == 0)
				mark.text = getString(R.string.str_untitled);
			else
				mark.text = titleEdit.getText().toString();
			mark.note = noteEdit.getText().toString();
			mark.book = book;
			mark.chapter = chapter;
			mark.verses = verses;
			mark.date = new Date();
	
			// In edit mode the mark at markIndex is replaced; otherwise the new mark is appended.
			if(markIndex != -1)
				updateBookmark(mark);
			else
				addBookmark(mark);
			// Both the update and the append paths persist the store here, and the screen closes
			// only after that write.
			MyApp.bookmarks.writeFile();
			finish();
		}
	}
	
	private void confirmDiscard() {

		//a new bookmark with some text entered
		if(markIndex == -1 && (titleEdit.getText().length() > 0 || noteEdit.getText().length() > 0)) {
			String untitled = getString(R.string.str_untitled);
			// A title equal to the untitled string with an empty note counts as nothing entered,
			// so it leaves without a dialog.
			if(!titleEdit.getText().toString().equals(untitled) || noteEdit.getText().length() > 0) {
				//let the user confirm discard
				String message = getString(R.string.discard_info);
				String discard = getString(R.string.discard_changes); 
				String keepEditing = getString(R.string.yes_will_discard); 
				androidx.appcompat.app.AlertDialog.Builder b = new androidx.appcompat.app.AlertDialog.Builder(AddMarkActivity.this);
			    // The positive button goes back; the negative button only closes the dialog and
			    // keeps the editor open.
			    b.setMessage(message).
				setPositiveButton(discard, new DialogInterface.OnClickListener () 
			    {
			    	@Override
		            public void onClick(DialogInterface dialog,
		                    int which) { 
			    		onBackPressed();
			    	}
				}).setNegativeButton(keepEditing,
				new DialogInterface.OnClickListener () 
			    {
					@Override
		            public void onClick(DialogInterface dialog,
		                    int which) {
						//just return back
					}
				});
				b.show();
				return;
			}
		}
		onBackPressed();
	}

	public void setJumpOnClick() {
		previewView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(verses != null && verses.size() > 0) {
					
					// Unboxes the first stored verse number, in the order the list was built from
					// the intent or loaded mark.
					int verse = (int)verses.get(0);

					String text;
				    text = previewView.getText().toString();
				    MyApp.logTrace("JumpToBookmark", MyApp.appVersion, text);	
					Navigator.jumpToVerse(book, chapter, verse, AddMarkActivity.this);
				}
			}
		});
	}

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.add_mark);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        titleEdit = (EditText)findViewById(R.id.title_edit);
        noteEdit = (EditText)findViewById(R.id.note_edit);
        previewView = (TextView)findViewById(R.id.preview);
        // The listener is set once here and reads the fields at click time, so it follows whatever
        // onResume loads later.
        setJumpOnClick();

    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.add_mark_activity_actions, menu);
	    return super.onCreateOptionsMenu(menu);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        
		//save button
		int id = item.getItemId();
		
		switch(id) {
			case android.R.id.home:
				confirmDiscard();
				return true;
		
			case R.id.action_save:
				saveMark();
				return true;	
			}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Reset so that onResume always rebuilds the mode from the intent rather than from
		// leftover state.
		markIndex = -1;
	}

    @Override
    public void onResume() {
    	
        super.onResume();

    	Intent intent = getIntent();
    	// "i" is an index into MyApp.bookmarks; a missing extra gives -1, which selects create
    	// mode.
    	markIndex = intent.getIntExtra("i", -1);
    	
    	if(-1 != markIndex) {
    		
    		MarkStore.Mark mark = MyApp.bookmarks.getMark(markIndex);
    		
    		createdDate = mark.date;
    		book = mark.book;
    		chapter = mark.chapter;
    		verses = mark.verses;
	        
    		titleEdit.setText(mark.text);
    		noteEdit.setText(mark.note);
    	}
    	else {
    	    // Create mode expects the intent to carry extras holding an int array under "v".
    	    Bundle e = intent.getExtras();
    	    int[] vers = e.getIntArray("v");
    	    verses  = AppUtil.toList(vers);
    		// New marks take the book and chapter the app is currently showing.
    		book = MyApp.currentBook;
        	chapter = MyApp.currentChapter;
    	}
    	refreshPreview();    		
    }
}
