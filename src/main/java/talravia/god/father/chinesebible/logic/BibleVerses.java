/*
 * Holds one bilingual list of Bible verses in memory and hands them out as a verse of the day, a
 * random verse, or a formatted display string. Construction fills the list through loadVerses,
 * which clears it and then adds either a traditional-script set or a simplified-script set,
 * depending on VerseTextHelper.prefersTraditional(). Each entry is built by addVerse from an
 * English book, a Chinese book, a chapter, a verse and the two texts. getDailyVerse maps the value
 * of DateHash.daysSince(2000, 1, 1) onto a list index by remainder, while getRandomVerse draws an
 * index from one shared Random. formatVerse and buildVerseText turn a Verse into its text followed
 * by a line break and a parenthesised reference. The verses Vector is the only state the two
 * pickers share, so a later loadVerses call changes what both of them return.
 */
package talravia.god.father.chinesebible.logic;

import app.util.DateHash;

import java.util.Locale;
import java.util.Random;
import java.util.Vector;

import app.reader.VerseReference;
import app.reader.VerseTextHelper;

/**
 * Owns one verse list at a time, and every public read goes through it. The Verse objects returned
 * by the getters are the instances stored in the list, not copies. Changing a returned Verse's
 * public fields therefore changes what later calls to getDailyVerse, getRandomVerse and
 * formatVerse see for that entry.
 */
public class BibleVerses {
	/**
	 * Raw Vector of Verse objects kept in insertion order. The position of an entry is what both
	 * pickers index into, so reordering the addVerse calls reassigns verses to day counts. Because
	 * the Vector is raw, get hands back Object, which is why both getters cast. It is never null:
	 * it is created here and afterwards only cleared and refilled.
	 */
	private Vector verses = new Vector();
	/**
	 * One Random for the lifetime of this object, built with the no-argument constructor, so the
	 * sequence from getRandomVerse is not reproducible between runs. Only getRandomVerse advances
	 * it.
	 */
	private final Random random = new Random();

	/**
	 * Loads the list straight away, so a new instance already returns non-null from both pickers.
	 * The script choice stays at whatever prefersTraditional() reported during construction until
	 * loadVerses is called again.
	 */
	public BibleVerses() {
		this.loadVerses();
	}

	/**
	 * Builds one Verse and appends it to the end of the list, so the order of calls in loadVerses
	 * becomes the order of indices. englishBook goes into the VerseReference and is the book name
	 * shown for English locales; chineseBook stays on the Verse and is shown for every other
	 * locale. Nothing is checked: a duplicate reference is appended again, and chapter and verse
	 * are stored exactly as given.
	 */
	private void addVerse(String englishBook, String chineseBook, int chapter,
			int verseNumber, String englishText, String chineseText) {
		// A fresh VerseReference for each verse, so no two entries share one and the chapter and
		// verse that buildVerseText reads belong to this entry alone.
		VerseReference ref = new VerseReference();
		ref.book = englishBook;
		ref.chapter = chapter;
		ref.verse = verseNumber;

		// Verse is a non-static inner class, so this creation binds the new object to this
		// BibleVerses instance as its enclosing instance.
		Verse verse = new Verse();
		verse.chineseBook = chineseBook;
		verse.reference = ref;
		verse.englishText = englishText;
		verse.chineseText = chineseText;
		// The Verse is added only after every field is set, so the pickers never index a partly
		// filled entry coming from this method.
		this.verses.add(verse);
	}

	/**
	 * Produces the display form: the chosen text, then a space, a carriage return and line feed,
	 * and then the book, chapter and verse inside parentheses. The locale decides only which text
	 * and which book name are used; chapter and verse come from the same VerseReference either
	 * way. It expects a non-null verse, which formatVerse checks before calling here.
	 */
	private String buildVerseText(Verse verse, Locale locale) {
		String referenceBook = null;
		// One StringBuffer collects both the verse text and the reference suffix, so the result is
		// assembled in a single pass and returned as one String.
		StringBuffer verseText = new StringBuffer();
		// Any English locale (Locale.ENGLISH, en_US, en-GB, ...) selects the English text and
		// English book name. Every other locale, null included, takes the Chinese branch.
		if (null != locale && Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
			// The English text is paired with the English book stored on the reference, so the
			// text and the book name come out in the same language.
			verseText.append(verse.englishText);
			referenceBook = verse.reference.book;
		} else {
			// The Chinese text is paired with the Chinese book name kept on the Verse. Both were
			// passed in the same addVerse call, so they come from the same branch of loadVerses.
			verseText.append(verse.chineseText);
			referenceBook = verse.chineseBook;
		}

		// Chapter and verse are read from the shared reference no matter which language branch ran
		// above.
		VerseReference ref = verse.reference;
		// formatReference decides how the book, chapter and verse are joined. This method supplies
		// only the language-specific book name and adds the surrounding parentheses.
		String reference = VerseTextHelper.formatReference(referenceBook,
				ref.chapter, ref.verse);
		// For Psalms 23:1 with Locale.ENGLISH, the result is the English text, a space, a carriage
		// return and line feed, an opening parenthesis, whatever formatReference returns for
		// Psalms, 23 and 1, and a closing parenthesis. The reference therefore starts on its own
		// line.
		verseText.append(" \r\n(").append(reference).append(")");
		return verseText.toString();
	}

	/**
	 * Returns the same Verse for every call that sees the same daysSince value and the same list,
	 * which is what separates it from getRandomVerse. It returns null only when the list is empty.
	 * The traditional list has 94 entries and the simplified list has 95, so the same day count is
	 * divided by different lengths and usually lands on different references.
	 */
	public Verse getDailyVerse() {
		// The day count comes from DateHash.daysSince with the fixed arguments 2000, 1, 1. Only
		// its numeric value matters here, as the dividend of the remainder below.
		int seed = DateHash.daysSince(2000, 1, 1);
		// Java's % keeps the sign of the left operand, so a negative day count would give a
		// negative index, and Vector.get would throw ArrayIndexOutOfBoundsException. Flipping the
		// sign first keeps the index at or above zero.
		if (seed < 0) {
			seed = -seed;
		}
		int count = this.verses.size();
		// Guards the remainder below: with zero entries, seed % count would throw
		// ArithmeticException, so an empty list yields null instead.
		if (count <= 0) {
			return null;
		}
		// A day count of 100 gives 100 % 94 = 6 (Matthew 5:4) in the traditional list and 100 % 95
		// = 5 (Matthew 5:3) in the simplified one. A count of 9000 gives a remainder of 70 in both
		// lists, yet that is Psalms 121:1 in the traditional list and Proverbs 3:5 in the
		// simplified one. The extra simplified entry at index 46 shifts everything after it by
		// one.
		int verseIndex = seed % count;
		// The cast is needed because the raw Vector stores Object. addVerse is the only method
		// that adds to the list, and it adds only Verse objects, so the cast succeeds.
		return (Verse) this.verses.get(verseIndex);
	}

	/**
	 * Combines the daily pick with formatting. When the list is empty, getDailyVerse returns null
	 * and formatVerse passes that null straight back, so callers of this method must handle null
	 * too.
	 */
	public String getDailyVerseText(Locale locale) {
		Verse verse = this.getDailyVerse();
		return formatVerse(verse, locale);
	}

	/**
	 * Picks evenly among the loaded entries using the shared Random. Unlike getDailyVerse, two
	 * calls in a row may return different verses or the same one. It returns null only for an
	 * empty list.
	 */
	public Verse getRandomVerse() {
		int count = this.verses.size();
		// Needed because Random.nextInt throws IllegalArgumentException for a bound of zero.
		if (count <= 0) {
			return null;
		}
		// nextInt(count) returns a value from 0 to count - 1, which is always a valid index. An
		// entry added twice, such as 1 Peter 5:7 in the simplified list, is drawn twice as often
		// as any single entry.
		int verseIndex = this.random.nextInt(count);
		return (Verse) this.verses.get(verseIndex);
	}

	/**
	 * Public entry point for formatting any Verse, including one from getRandomVerse. A null verse
	 * gives null, and a null locale is accepted and produces the Chinese form.
	 */
	public String formatVerse(Verse verse, Locale locale) {
		if (verse == null) {
			return null;
		}
		return buildVerseText(verse, locale);
	}

	/**
	 * Every verse is a literal argument to addVerse. After this method returns, the list holds 94
	 * entries on the traditional branch or 95 on the simplified one. The two branches list the
	 * same references in the same order, except that the simplified branch repeats 1 Peter 5:7 at
	 * index 46.
	 */
	public void loadVerses() {
		// Clearing first makes a repeated call replace the list instead of appending a second
		// copy. This public method can be called again after construction, for example to pick up
		// a changed prefersTraditional() result.
		this.verses.clear();

		// Exactly one of the two lists is loaded on each call, chosen by
		// VerseTextHelper.prefersTraditional() at that moment. The lists are separate, and each
		// keeps its own order and length. The daily index is taken against whichever list is
		// loaded, so a given day can land on different verses depending on the branch. Each call
		// below passes the English book, the Chinese book, the chapter, the verse, the English
		// text and the Chinese text, in that order.
		if (VerseTextHelper.prefersTraditional()) {
			// Traditional Chinese book names and texts
			addVerse("Psalms", "\u8a69\u7bc7", 23, 1, "The LORD is my shepherd, I lack nothing.",
					"\u8036\u548c\u83ef\u662f\u6211\u7684\u7267\u8005\u3002\u6211\u5fc5\u4e0d\u81f3\u7f3a\u4e4f\u3002");
			// Index 1 (Psalms 119:105). A day count of 95 gives 95 % 94 = 1 here, but 95 % 95 = 0
			// in the simplified list, which is Psalms 23:1. Equal indices hold the same reference,
			// but equal day counts usually do not.
			addVerse("Psalms", "\u8a69\u7bc7", 119, 105, "Your word is a lamp for my feet, a light on my path.",
					"\u4f60\u7684\u8a71\u662f\u6211\u8173\u524d\u7684\u71c8\uff0c\u662f\u6211\u8def\u4e0a\u7684\u5149\u3002");
			// Index 2. Every Psalms entry in this branch repeats one Chinese book literal, so
			// every Psalms reference shows the same book name for non-English locales.
			addVerse("Psalms", "\u8a69\u7bc7", 126, 5, "Those who sow with tears will reap with songs of joy.",
					"\u6d41\u6dda\u6492\u7a2e\u7684\uff0c\u5fc5\u6b61\u547c\u6536\u5272\u3002");
			// Index 3 (Genesis 1:1); a day count of 97 gives 97 % 94 = 3.
			addVerse("Genesis", "\u5275\u4e16\u8a18", 1, 1, "In the beginning God created the heavens and the earth.",
					"\u8d77\u521d\u795e\u5275\u9020\u5929\u5730\u3002");
			// Index 4 (Genesis 1:3), the only other Genesis entry. Both use the same Chinese book
			// literal, so their references differ only in chapter and verse.
			addVerse("Genesis", "\u5275\u4e16\u8a18", 1, 3,
					"And God said, \u201cLet there be light,\u201d and there was light.",
					"\u795e\u8aaa\uff0c\u8981\u6709\u5149\uff0c\u5c31\u6709\u4e86\u5149\u3002");
			// Index 5 starts a run of four Matthew 5 entries (5:3, 5:4, 5:5, 5:9) at indices 5 to
			// 8. The English text begins with a Unicode escape, which buildVerseText copies into
			// the output unchanged.
			addVerse("Matthew", "\u99ac\u592a\u798f\u97f3", 5, 3,
					"\u201cBlessed are the poor in spirit, for theirs is the kingdom of heaven.",
					"\u865b\u5fc3\u7684\u4eba\u6709\u798f\u4e86\uff0c\u56e0\u70ba\u5929\u570b\u662f\u4ed6\u5011\u7684\u3002");
			// Index 6 (Matthew 5:4), the entry reached by a day count of 100 in this branch.
			addVerse("Matthew", "\u99ac\u592a\u798f\u97f3", 5, 4, "Blessed are those who mourn, for they will be comforted.",
					"\u54c0\u615f\u7684\u4eba\u6709\u798f\u4e86\uff0c\u56e0\u70ba\u4ed6\u5011\u5fc5\u5f97\u5b89\u6170\u3002");
			addVerse("Matthew", "\u99ac\u592a\u798f\u97f3", 5, 5, "Blessed are the meek, for they will inherit the earth.",
					"\u6eab\u67d4\u7684\u4eba\u6709\u798f\u4e86\uff0c\u56e0\u70ba\u4ed6\u5011\u5fc5\u627f\u53d7\u5730\u571f\u3002");
			// Index 8 (Matthew 5:9). The verse numbers in this run jump from 5 to 9 because the
			// list holds only chosen verses, and nothing in the class requires consecutive
			// numbers.
			addVerse("Matthew", "\u99ac\u592a\u798f\u97f3", 5, 9,
					"Blessed are the peacemakers, for they will be called children of God.",
					"\u4f7f\u4eba\u548c\u7766\u7684\u4eba\u6709\u798f\u4e86\uff0c\u56e0\u70ba\u4ed6\u5011\u5fc5\u7a31\u70ba\u795e\u7684\u5152\u5b50\u3002");
			// Index 9 (Matthew 7:1) closes the Matthew run before Proverbs at index 10.
			addVerse("Matthew", "\u99ac\u592a\u798f\u97f3", 7, 1, "\u201cDo not judge, or you too will be judged.",
					"\u4f60\u5011\u4e0d\u8981\u8ad6\u65b7\u4eba\uff0c\u514d\u5f97\u4f60\u5011\u88ab\u8ad6\u65b7\u3002");
			// Index 10 (Proverbs 15:1); a day count of 104 gives 104 % 94 = 10. Proverbs recurs at
			// indices 11, 34, 69, 84 and 88.
			addVerse("Proverbs", "\u7bb4\u8a00", 15, 1, "A gentle answer turns away wrath, but a harsh word stirs up anger.",
					"\u56de\u7b54\u67d4\u548c\uff0c\u4f7f\u6012\u6d88\u9000\u3002\u8a00\u8a9e\u66b4\u623e\uff0c\u89f8\u52d5\u6012\u6c23\u3002");
			addVerse("Proverbs", "\u7bb4\u8a00", 27, 5, "Better is open rebuke than hidden love.",
					"\u7576\u9762\u7684\u8cac\u5099\uff0c\u5f37\u5982\u80cc\u5730\u7684\u611b\u60c5\u3002");
			// Index 12 (Jeremiah 17:9). The English text ends with a question mark, which the
			// appended space and line break follow directly.
			addVerse("Jeremiah", "\u8036\u5229\u7c73\u66f8", 17, 9,
					"The heart is deceitful above all things and beyond cure. Who can understand it?",
					"\u4eba\u5fc3\u6bd4\u842c\u7269\u90fd\u8a6d\u8a50\uff0c\u58de\u5230\u6975\u8655\uff0c\u8ab0\u80fd\u8b58\u900f\u5462\uff1f");
			// Index 13 (1 Corinthians 13:6), followed by 13:7 at index 14. A third entry from that
			// chapter, 13:4, comes later at index 26, because order follows the calls, not the
			// verse numbers.
			addVerse("1 Corinthians", "\u54e5\u6797\u591a\u524d\u66f8", 13, 6,
					"Love does not delight in evil but rejoices with the truth.",
					"\u4e0d\u559c\u6b61\u4e0d\u7fa9\u3002\u53ea\u559c\u6b61\u771f\u7406\u3002");
			addVerse("1 Corinthians", "\u54e5\u6797\u591a\u524d\u66f8", 13, 7,
					"It always protects, always trusts, always hopes, always perseveres.",
					"\u51e1\u4e8b\u5305\u5bb9\u3002\u51e1\u4e8b\u76f8\u4fe1\u3002\u51e1\u4e8b\u76fc\u671b\u3002\u51e1\u4e8b\u5fcd\u8010\u3002");
			// Index 15 (Revelation 22:7), the only entry from that book.
			addVerse("Revelation", "\u555f\u793a\u9304", 22, 7,
					"\u201cLook, I am coming soon! Blessed is the one who keeps the words of the prophecy written in this scroll.\u201d",
					"\u770b\u54ea\uff0c\u6211\u5fc5\u5feb\u4f86\u3002\u51e1\u9075\u5b88\u9019\u66f8\u4e0a\u9810\u8a00\u7684\u6709\u798f\u4e86\u3002");
			// Index 16 (Psalms 46:7); a day count of 110 gives 110 % 94 = 16.
			addVerse("Psalms", "\u8a69\u7bc7", 46, 7, "The LORD of hosts is with us; the God of Jacob is our fortress.",
					"\u842c\u8ecd\u4e4b\u8036\u548c\u83ef\u8207\u6211\u5011\u540c\u5728\uff0e\u96c5\u5404\u7684\u3000\u795e\u662f\u6211\u5011\u7684\u907f\u96e3\u6240\u3002");
			// Index 17 (1 Peter 5:7). The simplified list holds this reference at index 17 as well
			// and a second time at index 46 with different English wording. This list holds it
			// only once.
			addVerse("1 Peter", "\u5f7c\u5f97\u524d\u66f8", 5, 7,
					"Casting all your anxieties on him, because he cares for you.",
					"\u4f60\u5011\u8981\u5c07\u4e00\u5207\u7684\u6182\u616e\u5378\u7d66\u3000\u795e\uff0c\u56e0\u70ba\u4ed6\u9867\u5ff5\u4f60\u5011\u3002");
			// Index 18 (Matthew 11:28). Matthew 11 also appears as 11:12 at index 31 and 11:29 at
			// index 52, each a separate entry with its own VerseReference.
			addVerse("Matthew", "\u99ac\u592a\u798f\u97f3", 11, 28,
					"Come to me, all who labor and are heavy laden, and I will give you rest.",
					"\u51e1\u52de\u82e6\u64d4\u91cd\u64d4\u7684\u4eba\uff0c\u53ef\u4ee5\u5230\u6211\u9019\u88e1\u4f86\uff0c\u6211\u5c31\u4f7f\u4f60\u5011\u5f97\u5b89\u606f\u3002");
			// Index 19 (Psalms 120:1); a day count of 113 gives 113 % 94 = 19.
			addVerse("Psalms", "\u8a69\u7bc7", 120, 1, "In my distress I called to the LORD, and he answered me.",
					"\u6211\u5728\u6025\u96e3\u4e2d\u6c42\u544a\u8036\u548c\u83ef\uff0c\u4ed6\u5c31\u61c9\u5141\u6211\u3002");
			// Index 20 (Psalms 119:50) is a second entry from chapter 119, besides 119:105 at
			// index 1. The two share book and chapter and differ only in the verse number.
			addVerse("Psalms", "\u8a69\u7bc7", 119, 50,
					"This is my comfort in my affliction, that your promise gives me life.",
					"\u9019\u8a71\u5c07\u6211\u6551\u6d3b\u4e86\uff0c\u6211\u5728\u60a3\u96e3\u4e2d\uff0c\u56e0\u6b64\u5f97\u5b89\u6170\u3002");
			addVerse("Psalms", "\u8a69\u7bc7", 62, 6,
					"He only is my rock and my salvation, my fortress; I shall not be shaken.",
					"\u60df\u7368\u4ed6\u662f\u6211\u7684\u78d0\u77f3\uff0c\u6211\u7684\u62ef\u6551\u3002\u4ed6\u662f\u6211\u7684\u9ad8\u81fa\u3002\u6211\u5fc5\u4e0d\u52d5\u6416\u3002");
			addVerse("Psalms", "\u8a69\u7bc7", 34, 8,
					"Taste and see that the LORD is good; blessed is the one who takes refuge in him.",
					"\u4f60\u5011\u8981\u5617\u5617\u4e3b\u6069\u7684\u6ecb\u5473\uff0c\u4fbf\u77e5\u9053\u4ed6\u662f\u7f8e\u5584\u3002\u6295\u9760\u4ed6\u7684\u4eba\u6709\u798f\u4e86\u3002");
			// Index 23 (John 15:13) is the first John entry. John recurs at indices 27, 29, 32,
			// 53, 55, 57 and 61.
			addVerse("John", "\u7d04\u7ff0\u798f\u97f3", 15, 13,
					"Greater love has no one than this: to lay down one\u2019s life for one\u2019s friends.",
					"\u4eba\u70ba\u670b\u53cb\u6368\u547d\uff0c\u4eba\u7684\u611b\u5fc3\u6c92\u6709\u6bd4\u9019\u500b\u5927\u7684\u3002");
			// Index 24 (Romans 8:31). Romans 8:28 comes much later, at index 78.
			addVerse("Romans", "\u7f85\u99ac\u66f8", 8, 31,
					"What, then, shall we say in response to these things? If God is for us, who can be against us?",
					"\u65e2\u662f\u9019\u6a23\uff0c\u9084\u6709\u751a\u9ebc\u8aaa\u7684\u5462\u3002 \u795e\u82e5\u5e6b\u52a9\u6211\u5011\uff0c\u8ab0\u80fd\u6575\u64cb\u6211\u5011\u5462\u3002");
			// Index 25 (Mark 8:36), the only Mark entry.
			addVerse("Mark", "\u99ac\u53ef\u798f\u97f3", 8, 36,
					"What good is it for a man to gain the whole world, yet forfeit his soul?",
					"\u4eba\u5c31\u662f\u8cfa\u5f97\u5168\u4e16\u754c\uff0c\u8ce0\u4e0a\u81ea\u5df1\u7684\u751f\u547d\uff0c\u6709\u751a\u9ebc\u76ca\u8655\u5462\uff1f");
			// Index 26 (1 Corinthians 13:4) sits after 13:6 and 13:7 at indices 13 and 14. List
			// position comes from call order alone.
			addVerse("1 Corinthians", "\u54e5\u6797\u591a\u524d\u66f8", 13, 4,
					"Love is patient, love is kind. It does not envy, it does not boast, it is not proud.",
					"\u611b\u662f\u6046\u4e45\u5fcd\u8010\uff0c\u53c8\u6709\u6069\u6148\u3002\u611b\u662f\u4e0d\u5ac9\u5992\uff0c\u611b\u662f\u4e0d\u81ea\u8a87\uff0c\u4e0d\u5f35\u72c2\u3002");
			addVerse("John", "\u7d04\u7ff0\u798f\u97f3", 6, 35,
					"Then Jesus declared, \u201cI am the bread of life. Whoever comes to me will never go hungry, and whoever believes in me will never be thirsty.",
					"\u8036\u7a4c\u8aaa\uff0c\u6211\u5c31\u662f\u751f\u547d\u7684\u7ce7\u3002\u5230\u6211\u9019\u88e1\u4f86\u7684\uff0c\u5fc5\u5b9a\u4e0d\u9913\u3002\u4fe1\u6211\u7684\uff0c\u6c38\u9060\u4e0d\u6e34\u3002");
			// Index 28 (Matthew 7:7); a day count of 122 gives 122 % 94 = 28.
			addVerse("Matthew", "\u99ac\u592a\u798f\u97f3", 7, 7,
					"Ask and it will be given to you; seek and you will find; knock and the door will be opened to you.",
					"\u4f60\u5011\u7948\u6c42\uff0c\u5c31\u7d66\u4f60\u5011\u3002\u5c0b\u627e\uff0c\u5c31\u5c0b\u898b\u3002\u53e9\u9580\uff0c\u5c31\u7d66\u4f60\u5011\u958b\u9580\u3002");
			addVerse("John", "\u7d04\u7ff0\u798f\u97f3", 14, 6,
					"Jesus answered, \u201cI am the way and the truth and the life. No one comes to the Father except through me.\u201d",
					"\u8036\u7a4c\u8aaa\uff0c\u6211\u5c31\u662f\u9053\u8def\uff0c\u771f\u7406\uff0c\u751f\u547d\u3002\u82e5\u4e0d\u85c9\u8457\u6211\uff0c\u6c92\u6709\u4eba\u80fd\u5230\u7236\u90a3\u88e1\u53bb\u3002");
			// Index 30 (Matthew 5:6) is separate from the Matthew 5 run at indices 5 to 8; nothing
			// groups entries by chapter.
			addVerse("Matthew", "\u99ac\u592a\u798f\u97f3", 5, 6,
					"Blessed are those who hunger and thirst for righteousness, for they will be filled.",
					"\u98e2\u6e34\u6155\u7fa9\u7684\u4eba\u6709\u798f\u4e86\uff01\u56e0\u70ba\u4ed6\u5011\u5fc5\u5f97\u98fd\u8db3\u3002");
			addVerse("Matthew", "\u99ac\u592a\u798f\u97f3", 11, 12,
					"From the days of John the Baptist until now, the kingdom of heaven has been forcefully advancing, and forceful men lay hold of it.",
					"\u5f9e\u65bd\u6d17\u7d04\u7ff0\u7684\u6642\u5019\u5230\u5982\u4eca\uff0c\u5929\u570b\u662f\u52aa\u529b\u9032\u5165\u7684\uff0c\u52aa\u529b\u7684\u4eba\u5c31\u5f97\u8457\u4e86\u3002");
			// Index 32 (John 3:16). A day count of 126 gives index 32 here but 126 % 95 = 31 in
			// the simplified list, which is Matthew 11:12.
			addVerse("John", "\u7d04\u7ff0\u798f\u97f3", 3, 16,
					"For God so loved the world that he gave his one and only Son, that whoever believes in him shall not perish but have eternal life.",
					"\u795e\u611b\u4e16\u4eba\uff0c\u751a\u81f3\u5c07\u4ed6\u7684\u7368\u751f\u5b50\u8cdc\u7d66\u4ed6\u5011\uff0c\u53eb\u4e00\u5207\u4fe1\u4ed6\u7684\uff0c\u4e0d\u81f3\u6ec5\u4ea1\uff0c\u53cd\u5f97\u6c38\u751f\u3002");
			// Index 33 (Philippians 4:13). Philippians also appears at indices 35 (4:6), 40 (4:7)
			// and 60 (4:19).
			addVerse("Philippians", "\u8153\u7acb\u6bd4\u66f8", 4, 13, "I can do all this through him who gives me strength.",
					"\u6211\u9760\u8457\u90a3\u52a0\u7d66\u6211\u529b\u91cf\u7684\uff0c\u51e1\u4e8b\u90fd\u80fd\u4f5c\u3002");
			// Index 34 (Proverbs 3:6). The English text starts with a lowercase letter and is
			// output exactly as written. Proverbs 3:5 comes later, at index 69.
			addVerse("Proverbs", "\u7bb4\u8a00", 3, 6, "in all your ways submit to him, and he will make your paths straight.",
					"\u5728\u4f60\u4e00\u5207\u6240\u884c\u7684\u4e8b\u4e0a\uff0c\u90fd\u8981\u8a8d\u5b9a\u4ed6\uff0c\u4ed6\u5fc5\u6307\u5f15\u4f60\u7684\u8def\u3002");
			addVerse("Philippians", "\u8153\u7acb\u6bd4\u66f8", 4, 6,
					"Do not be anxious about anything, but in every situation, by prayer and petition, with thanksgiving, present your requests to God.",
					"\u61c9\u7576\u4e00\u7121\u6302\u616e\uff0c\u53ea\u8981\u51e1\u4e8b\u85c9\u8457\u79b1\u544a\uff0c\u7948\u6c42\uff0c\u548c\u611f\u8b1d\uff0c\u5c07\u4f60\u5011\u6240\u8981\u7684\u544a\u8a34\u3000\u795e\u3002");
			// Index 36 (Ephesians 2:8). The English text has no final full stop, and
			// buildVerseText adds none before the reference.
			addVerse("Ephesians", "\u4ee5\u5f17\u6240\u66f8", 2, 8,
					"For it is by grace you have been saved, through faith\u2014and this is not from yourselves, it is the gift of God\u2014",
					"\u4f60\u5011\u5f97\u6551\u662f\u672c\u4e4e\u6069\uff0c\u4e5f\u56e0\u8457\u4fe1\uff0c\u9019\u4e26\u4e0d\u662f\u51fa\u65bc\u81ea\u5df1\uff0c\u4e43\u662f\u3000\u795e\u6240\u8cdc\u7684\u3002");
			addVerse("Galatians", "\u52a0\u62c9\u592a\u66f8", 5, 22,
					"But the fruit of the Spirit is love, joy, peace, forbearance, kindness, goodness, faithfulness,gentleness and self-control.",
					"\u8056\u9748\u6240\u7d50\u7684\u679c\u5b50\uff0c\u5c31\u662f\u4ec1\u611b\uff0c\u559c\u6a02\uff0c\u548c\u5e73\uff0c\u5fcd\u8010\uff0c\u6069\u6148\uff0c\u826f\u5584\uff0c\u4fe1\u5be6\uff0c\u6eab\u67d4\uff0c\u7bc0\u5236");
			// Index 38 (1 John 1:9). 1 John 4:19 at index 89 uses the same Chinese book literal.
			addVerse("1 John", "\u7d04\u7ff0\u4e00\u66f8", 1, 9,
					"If we confess our sins, he is faithful and just and will forgive us our sins and purify us from all unrighteousness.",
					"\u6211\u5011\u82e5\u8aaa\u81ea\u5df1\u6c92\u6709\u72af\u904e\u7f6a\uff0c\u4fbf\u662f\u4ee5\u3000\u795e\u70ba\u8aaa\u8b0a\u7684\u3002\u4ed6\u7684\u9053\u4e5f\u4e0d\u5728\u6211\u5011\u5fc3\u88e1\u4e86\u3002");
			addVerse("Romans", "\u7f85\u99ac\u66f8", 5, 8,
					"But God demonstrates his own love for us in this: While we were still sinners, Christ died for us.",
					"\u60df\u6709\u57fa\u7763\u5728\u6211\u5011\u9084\u4f5c\u7f6a\u4eba\u7684\u6642\u5019\u70ba\u6211\u5011\u6b7b\uff0c\u3000\u795e\u7684\u611b\u5c31\u5728\u6b64\u5411\u6211\u5011\u986f\u660e\u4e86\u3002");
			addVerse("Philippians", "\u8153\u7acb\u6bd4\u66f8", 4, 7,
					"And the peace of God, which transcends all understanding, will guard your hearts and your minds in Christ Jesus.",
					"\u795e\u6240\u8cdc\u51fa\u4eba\u610f\u5916\u7684\u5e73\u5b89\uff0c\u5fc5\u5728\u57fa\u7763\u8036\u7a4c\u88e1\uff0c\u4fdd\u5b88\u4f60\u5011\u7684\u5fc3\u61f7\u610f\u5ff5\u3002");
			// Index 41 (Joshua 1:9). Joshua 1:8 comes later, at index 64, after verse 9.
			addVerse("Joshua", "\u7d04\u66f8\u4e9e\u8a18", 1, 9,
					"Have I not commanded you? Be strong and courageous. Do not be afraid; do not be discouraged, for the LORD your God will be with you wherever you go.",
					"\u6211\u8c48\u6c92\u6709\u5429\u5490\u4f60\u9ebc\u3002\u4f60\u7576\u525b\u5f37\u58ef\u81bd\u3002\u4e0d\u8981\u61fc\u6015\uff0c\u4e5f\u4e0d\u8981\u9a5a\u60f6\uff0c\u56e0\u70ba\u4f60\u7121\u8ad6\u5f80\u90a3\u88e1\u53bb\uff0c\u8036\u548c\u83ef\u4f60\u7684\u3000\u795e\u5fc5\u8207\u4f60\u540c\u5728\u3002");
			// Index 42 (Isaiah 40:31). Isaiah also appears at indices 44, 51, 58, 65, 79 and 83.
			addVerse("Isaiah", "\u4ee5\u8cfd\u4e9e\u66f8", 40, 31,
					"but those who hope in the LORD will renew their strength. They will soar on wings like eagles; they will run and not grow weary, they will walk and not be faint.",
					"\u4f46\u90a3\u7b49\u5019\u8036\u548c\u83ef\u7684\uff0c\u5fc5\u5f9e\u65b0\u5f97\u529b\uff0c\u4ed6\u5011\u5fc5\u5982\u9df9\u5c55\u7fc5\u4e0a\u9a30\uff0c\u4ed6\u5011\u5954\u8dd1\u537b\u4e0d\u56f0\u5026\uff0c\u884c\u8d70\u537b\u4e0d\u75b2\u4e4f\u3002");
			addVerse("Romans", "\u7f85\u99ac\u66f8", 6, 23,
					"For the wages of sin is death, but the gift of God is eternal life in Christ Jesus our Lord.",
					"\u56e0\u70ba\u7f6a\u7684\u5de5\u50f9\u4e43\u662f\u6b7b\u3002\u60df\u6709\u3000\u795e\u7684\u6069\u8cdc\uff0c\u5728\u6211\u5011\u7684\u4e3b\u57fa\u7763\u8036\u7a4c\u88e1\uff0c\u4e43\u662f\u6c38\u751f\u3002");
			// Index 44 (Isaiah 53:5); the next verse, 53:6, is at index 58.
			addVerse("Isaiah", "\u4ee5\u8cfd\u4e9e\u66f8", 53, 5,
					"But he was pierced for our transgressions, he was crushed for our iniquities; the punishment that brought us peace was on him, and by his wounds we are healed.",
					"\u90a3\u77e5\u4ed6\u70ba\u6211\u5011\u7684\u904e\u72af\u53d7\u5bb3\uff0c\u70ba\u6211\u5011\u7684\u7f6a\u5b7d\u58d3\u50b7\u3002\u56e0\u4ed6\u53d7\u7684\u5211\u7f70\u6211\u5011\u5f97\u5e73\u5b89\u3002\u56e0\u4ed6\u53d7\u7684\u97ad\u50b7\u6211\u5011\u5f97\u91ab\u6cbb\u3002");
			// Index 45 (2 Timothy 3:16) is the last index where the two lists hold the same
			// reference. The simplified list inserts an extra entry after this one, so from index
			// 46 on each reference here sits one position earlier than in the simplified list.
			addVerse("2 Timothy", "\u63d0\u6469\u592a\u5f8c\u66f8", 3, 16,
					"All Scripture is God-breathed and is useful for teaching, rebuking, correcting and training in righteousness,",
					"\u8056\u7d93\u90fd\u662f\u3000\u795e\u6240\u9ed8\u793a\u7684\uff0c\u65bc\u6559\u8a13\uff0c\u7763\u8cac\uff0c\u4f7f\u4eba\u6b78\u6b63\uff0c\u6559\u5c0e\u4eba\u5b78\u7fa9\uff0c\u90fd\u662f\u6709\u76ca\u7684\u3002");
			// Index 46 here (1 Corinthians 10:13); the simplified list holds this reference at
			// index 47.
			addVerse("1 Corinthians", "\u54e5\u6797\u591a\u524d\u66f8", 10, 13,
					"No temptation has overtaken you except what is common to mankind. And God is faithful; he will not let you be tempted beyond what you can bear. But when you are tempted, he will also provide a way out so that you can endure it.",
					"\u4f60\u5011\u6240\u9047\u898b\u7684\u8a66\u63a2\uff0c\u7121\u975e\u662f\u4eba\u6240\u80fd\u53d7\u7684\uff0c\u3000\u795e\u662f\u4fe1\u5be6\u7684\uff0c\u5fc5\u4e0d\u53eb\u4f60\u5011\u53d7\u8a66\u63a2\u904e\u65bc\u6240\u80fd\u53d7\u7684\u3002\u5728\u53d7\u8a66\u63a2\u7684\u6642\u5019\uff0c\u7e3d\u8981\u7d66\u4f60\u5011\u958b\u4e00\u689d\u51fa\u8def\uff0c\u53eb\u4f60\u5011\u80fd\u5fcd\u53d7\u5f97\u4f4f\u3002");
			// Index 47 (Hebrews 11:1). A day count of 141 gives 141 % 94 = 47 here and 141 % 95 =
			// 46 in the simplified list, which is its repeated 1 Peter 5:7.
			addVerse("Hebrews", "\u5e0c\u4f2f\u4f86\u66f8", 11, 1,
					"Now faith is confidence in what we hope for and assurance about what we do not see.",
					"\u4fe1\u5c31\u662f\u6240\u671b\u4e4b\u4e8b\u7684\u5be6\u5e95\uff0c\u662f\u672a\u898b\u4e4b\u4e8b\u7684\u78ba\u64da\u3002");
			// Index 48 (2 Corinthians 5:17). 2 Corinthians 12:9 follows at index 49 with the same
			// Chinese book literal.
			addVerse("2 Corinthians", "\u54e5\u6797\u591a\u5f8c\u66f8", 5, 17,
					"Therefore, if anyone is in Christ, the new creation has come: The old has gone, the new is here!",
					"\u82e5\u6709\u4eba\u5728\u57fa\u7763\u88e1\uff0c\u4ed6\u5c31\u662f\u65b0\u9020\u7684\u4eba\u3002\u820a\u4e8b\u5df2\u904e\uff0c\u90fd\u8b8a\u6210\u65b0\u7684\u4e86\u3002");
			addVerse("2 Corinthians", "\u54e5\u6797\u591a\u5f8c\u66f8", 12, 9,
					"But he said to me, \u201cMy grace is sufficient for you, for my power is made perfect in weakness.\u201d Therefore I will boast all the more gladly about my weaknesses, so that Christ\u2019s power may rest on me.",
					"\u4ed6\u5c0d\u6211\u8aaa\uff0c\u6211\u7684\u6069\u5178\u5920\u4f60\u7528\u7684\u3002\u56e0\u70ba\u6211\u7684\u80fd\u529b\uff0c\u662f\u5728\u4eba\u7684\u8edf\u5f31\u4e0a\u986f\u5f97\u5b8c\u5168\u3002\u6240\u4ee5\u6211\u66f4\u559c\u6b61\u8a87\u81ea\u5df1\u7684\u8edf\u5f31\uff0c\u597d\u53eb\u57fa\u7763\u7684\u80fd\u529b\u8986\u5e87\u6211\u3002");
			// Index 50 (Romans 10:9); a day count of 144 gives 144 % 94 = 50.
			addVerse("Romans", "\u7f85\u99ac\u66f8", 10, 9,
					"If you declare with your mouth, \u201cJesus is Lord,\u201d and believe in your heart that God raised him from the dead, you will be saved.",
					"\u4f60\u82e5\u53e3\u88e1\u8a8d\u8036\u7a4c\u70ba\u4e3b\uff0c\u5fc3\u88e1\u4fe1\u3000\u795e\u53eb\u4ed6\u5f9e\u6b7b\u88e1\u5fa9\u6d3b\uff0c\u5c31\u5fc5\u5f97\u6551\u3002");
			addVerse("Isaiah", "\u4ee5\u8cfd\u4e9e\u66f8", 41, 10,
					"So do not fear, for I am with you; do not be dismayed, for I am your God. I will strengthen you and help you; I will uphold you with my righteous right hand.",
					"\u4f60\u4e0d\u8981\u5bb3\u6015\uff0c\u56e0\u70ba\u6211\u8207\u4f60\u540c\u5728\u3002\u4e0d\u8981\u9a5a\u60f6\uff0c\u56e0\u70ba\u6211\u662f\u4f60\u7684\u3000\u795e\u3002\u6211\u5fc5\u5805\u56fa\u4f60\uff0c\u6211\u5fc5\u5e6b\u52a9\u4f60\uff0c\u6211\u5fc5\u7528\u6211\u516c\u7fa9\u7684\u53f3\u624b\u6276\u6301\u4f60\u3002");
			// Index 52 (Matthew 11:29), the third Matthew 11 entry.
			addVerse("Matthew", "\u99ac\u592a\u798f\u97f3", 11, 29,
					"Take my yoke upon you and learn from me, for I am gentle and humble in heart, and you will find rest for your souls.",
					"\u6211\u5fc3\u88e1\u67d4\u548c\u8b19\u5351\uff0c\u4f60\u5011\u7576\u8ca0\u6211\u7684\u8edb\uff0c\u5b78\u6211\u7684\u6a23\u5f0f\uff0c\u9019\u6a23\uff0c\u4f60\u5011\u5fc3\u88e1\u5c31\u5fc5\u5f97\u4eab\u5b89\u606f\u3002");
			addVerse("John", "\u7d04\u7ff0\u798f\u97f3", 16, 33,
					"\u201cI have told you these things, so that in me you may have peace. In this world you will have trouble. But take heart! I have overcome the world.\u201d",
					"\u6211\u5c07\u9019\u4e9b\u4e8b\u544a\u8a34\u4f60\u5011\uff0c\u662f\u8981\u53eb\u4f60\u5011\u5728\u6211\u88e1\u9762\u6709\u5e73\u5b89\u3002\u5728\u4e16\u4e0a\u4f60\u5011\u6709\u82e6\u96e3\u3002\u4f46\u4f60\u5011\u53ef\u4ee5\u653e\u5fc3\uff0c\u6211\u5df2\u7d93\u52dd\u4e86\u4e16\u754c\u3002");
			// Index 54 (2 Timothy 1:7) shares its Chinese book literal with 2 Timothy 3:16 at
			// index 45.
			addVerse("2 Timothy", "\u63d0\u6469\u592a\u5f8c\u66f8", 1, 7,
					"For the Spirit God gave us does not make us timid, but gives us power, love and self-discipline.",
					"\u56e0\u70ba\u3000\u795e\u8cdc\u7d66\u6211\u5011\uff0c\u4e0d\u662f\u81bd\u602f\u7684\u5fc3\uff0c\u4e43\u662f\u525b\u5f37\uff0c\u4ec1\u611b\uff0c\u8b39\u5b88\u7684\u5fc3\u3002");
			// Index 55 (John 11:25). The English text ends with a semicolon and is appended as
			// written.
			addVerse("John", "\u7d04\u7ff0\u798f\u97f3", 11, 25,
					"Jesus said to her, \u201cI am the resurrection and the life. The one who believes in me will live, even though they die;",
					"\u8036\u7a4c\u5c0d\u4ed6\u8aaa\uff0c\u5fa9\u6d3b\u5728\u6211\uff0c\u751f\u547d\u4e5f\u5728\u6211\u3002\u4fe1\u6211\u7684\u4eba\uff0c\u96d6\u7136\u6b7b\u4e86\uff0c\u4e5f\u5fc5\u5fa9\u6d3b\u3002");
			// Index 56 (James 1:2). James also appears at indices 62 (1:12) and 85 (4:8).
			addVerse("James", "\u96c5\u5404\u66f8", 1, 2,
					"Consider it pure joy, my brothers and sisters, whenever you face trials of many kinds,",
					"\u6211\u7684\u5f1f\u5144\u5011\uff0c\u4f60\u5011\u843d\u5728\u767e\u822c\u8a66\u7149\u4e2d\uff0c\u90fd\u8981\u4ee5\u70ba\u5927\u559c\u6a02\u3002");
			// Index 57 (John 5:24); a day count of 151 gives 151 % 94 = 57.
			addVerse("John", "\u7d04\u7ff0\u798f\u97f3", 5, 24,
					"Very truly I tell you, whoever hears my word and believes him who sent me has eternal life and will not be judged but has crossed over from death to life.",
					"\u6211\u5be6\u5be6\u5728\u5728\u7684\u544a\u8a34\u4f60\u5011\uff0c\u90a3\u807d\u6211\u8a71\uff0c\u53c8\u4fe1\u5dee\u6211\u4f86\u8005\u7684\uff0c\u5c31\u6709\u6c38\u751f\uff0c\u4e0d\u81f3\u65bc\u5b9a\u7f6a\uff0c\u662f\u5df2\u7d93\u51fa\u6b7b\u5165\u751f\u4e86\u3002");
			addVerse("Isaiah", "\u4ee5\u8cfd\u4e9e\u66f8", 53, 6,
					"We all, like sheep, have gone astray, each of us has turned to our own way; and the LORD has laid on him the iniquity of us all.",
					"\u6211\u5011\u90fd\u5982\u7f8a\u8d70\u8ff7\uff0c\u5404\u4eba\u504f\u884c\u5df1\u8def\u3002\u8036\u548c\u83ef\u4f7f\u6211\u5011\u773e\u4eba\u7684\u7f6a\u5b7d\u90fd\u6b78\u5728\u4ed6\u8eab\u4e0a\u3002");
			// Index 59 (Ephesians 3:20), the second Ephesians entry after index 36.
			addVerse("Ephesians", "\u4ee5\u5f17\u6240\u66f8", 3, 20,
					"Now to him who is able to do immeasurably more than all we ask or imagine, according to his power that is at work within us,",
					"\u795e\u80fd\u7167\u8457\u904b\u884c\u5728\u6211\u5011\u5fc3\u88e1\u7684\u5927\u529b\uff0c\u5145\u5145\u8db3\u8db3\u7684\u6210\u5c31\u4e00\u5207\u8d85\u904e\u6211\u5011\u6240\u6c42\u6240\u60f3\u7684\u3002");
			addVerse("Philippians", "\u8153\u7acb\u6bd4\u66f8", 4, 19,
					"And my God will meet all your needs according to the riches of his glory in Christ Jesus.",
					"\u6211\u7684\u3000\u795e\u5fc5\u7167\u4ed6\u69ae\u8000\u7684\u8c50\u5bcc\uff0c\u5728\u57fa\u7763\u8036\u7a4c\u88e1\uff0c\u4f7f\u4f60\u5011\u4e00\u5207\u6240\u9700\u7528\u7684\u90fd\u5145\u8db3\u3002");
			// Index 61 (John 14:27). John 14:6 appears earlier, at index 29.
			addVerse("John", "\u7d04\u7ff0\u798f\u97f3", 14, 27,
					"Peace I leave with you; my peace I give you. I do not give to you as the world gives. Do not let your hearts be troubled and do not be afraid.",
					"\u6211\u7559\u4e0b\u5e73\u5b89\u7d66\u4f60\u5011\uff0c\u6211\u5c07\u6211\u7684\u5e73\u5b89\u8cdc\u7d66\u4f60\u5011\u3002\u6211\u6240\u8cdc\u7684\uff0c\u4e0d\u50cf\u4e16\u4eba\u6240\u8cdc\u7684\u3002\u4f60\u5011\u5fc3\u88e1\u4e0d\u8981\u6182\u6101\uff0c\u4e5f\u4e0d\u8981\u81bd\u602f\u3002");
			addVerse("James", "\u96c5\u5404\u66f8", 1, 12,
					"Blessed is the one who perseveres under trial because, having stood the test, that person will receive the crown of life that the Lord has promised to those who love him.",
					"\u5fcd\u53d7\u8a66\u63a2\u7684\u4eba\u662f\u6709\u798f\u7684\u3002\u56e0\u70ba\u4ed6\u7d93\u904e\u8a66\u9a57\u4ee5\u5f8c\uff0c\u5fc5\u5f97\u751f\u547d\u7684\u51a0\u5195\uff0c\u9019\u662f\u4e3b\u61c9\u8a31\u7d66\u90a3\u4e9b\u611b\u4ed6\u4e4b\u4eba\u7684\u3002");
			// Index 63 (Psalms 37:4); a day count of 157 gives 157 % 94 = 63.
			addVerse("Psalms", "\u8a69\u7bc7", 37, 4,
					"Take delight in the LORD, and he will give you the desires of your heart.",
					"\u53c8\u8981\u4ee5\u8036\u548c\u83ef\u70ba\u6a02\u3002\u4ed6\u5c31\u5c07\u4f60\u5fc3\u88e1\u6240\u6c42\u7684\u8cdc\u7d66\u4f60\u3002");
			// Index 64 (Joshua 1:8).
			addVerse("Joshua", "\u7d04\u66f8\u4e9e\u8a18", 1, 8,
					"Keep this Book of the Law always on your lips; meditate on it day and night, so that you may be careful to do everything written in it. Then you will be prosperous and successful.",
					"\u9019\u5f8b\u6cd5\u66f8\u4e0d\u53ef\u96e2\u958b\u4f60\u7684\u53e3\u3002\u7e3d\u8981\u665d\u591c\u601d\u60f3\uff0c\u597d\u4f7f\u4f60\u8b39\u5b88\u9075\u884c\u9019\u66f8\u4e0a\u6240\u5beb\u7684\u4e00\u5207\u8a71\u3002\u5982\u6b64\u4f60\u7684\u9053\u8def\u5c31\u53ef\u4ee5\u4ea8\u901a\uff0c\u51e1\u4e8b\u9806\u5229\u3002");
			addVerse("Isaiah", "\u4ee5\u8cfd\u4e9e\u66f8", 55, 8,
					"\u201cFor my thoughts are not your thoughts, neither are your ways my ways,\u201d declares the LORD.",
					"\u8036\u548c\u83ef\u8aaa\uff0c\u6211\u7684\u610f\u5ff5\uff0c\u975e\u540c\u4f60\u5011\u7684\u610f\u5ff5\uff0c\u6211\u7684\u9053\u8def\uff0c\u975e\u540c\u4f60\u5011\u7684\u9053\u8def\u3002");
			// Index 66 (1 Thessalonians 5:16), the only entry from that book. Its reference holds
			// chapter 5, verse 16 exactly as passed.
			addVerse("1 Thessalonians", "\u5e16\u6492\u7f85\u5c3c\u8fe6\u524d\u66f8", 5, 16,
					"Be joyful always;pray continually;give thanks in all circumstances, for this is God's will for you in Christ Jesus.",
					"\u8981\u5e38\u5e38\u559c\u6a02\u3002\u4e0d\u4f4f\u5730\u79b1\u544a\u3002\u51e1\u4e8b\u8b1d\u6069\u3002\u56e0\u70ba\u9019\u662f\u795e\u5728\u57fa\u7763\u8036\u7a4c\u88e1\u5411\u4f60\u5011\u6240\u5b9a\u7684\u65e8\u610f\u3002");
			// Index 67 (Romans 12:2); a day count of 161 gives 161 % 94 = 67.
			addVerse("Romans", "\u7f85\u99ac\u66f8", 12, 2,
					"Do not conform to the pattern of this world, but be transformed by the renewing of your mind. Then you will be able to test and approve what God's will is\u2014his good, pleasing and perfect will.",
					"\u4e0d\u8981\u6548\u6cd5\u9019\u500b\u4e16\u754c\u3002\u53ea\u8981\u5fc3\u610f\u66f4\u65b0\u800c\u8b8a\u5316\uff0c\u53eb\u4f60\u5011\u5bdf\u9a57\u4f55\u70ba\u795e\u7684\u5584\u826f\uff0c\u7d14\u5168\uff0c\u53ef\u559c\u6085\u7684\u65e8\u610f\u3002");
			// Index 68 (1 Corinthians 13:13), the fourth entry from that chapter in this list.
			addVerse("1 Corinthians", "\u54e5\u6797\u591a\u524d\u66f8", 13, 13,
					"And now these three remain: faith, hope and love. But the greatest of these is love.",
					"\u5982\u4eca\u5e38\u5b58\u7684\u6709\u4fe1\uff0c\u6709\u671b\uff0c\u6709\u611b\uff0c\u9019\u4e09\u6a23\uff0c\u5176\u4e2d\u6700\u5927\u7684\u662f\u611b\u3002");
			// Index 69 (Proverbs 3:5); a day count of 163 gives 163 % 94 = 69.
			addVerse("Proverbs", "\u7bb4\u8a00", 3, 5,
					"Trust in the LORD with all your heart and lean not on your own understanding;",
					"\u4f60\u8981\u5c08\u5fc3\u4ef0\u8cf4\u8036\u548c\u83ef\uff0c\u4e0d\u53ef\u501a\u9760\u81ea\u5df1\u7684\u8070\u660e\u3002");
			// Index 70 (Psalms 121:1), reached by any day count that leaves 70 after division by
			// 94, for example 9000.
			addVerse("Psalms", "\u8a69\u7bc7", 121, 1,
					"I lift up my eyes to the mountains\u2014where does my help come from? My help comes from the LORD, the Maker of heaven and earth.",
					"\u6211\u8981\u5411\u5c71\u8209\u76ee\u3002\u6211\u7684\u5e6b\u52a9\u5f9e\u4f55\u800c\u4f86\u3002\u6211\u7684\u5e6b\u52a9\u5f9e\u9020\u5929\u5730\u7684\u8036\u548c\u83ef\u800c\u4f86\u3002");
			addVerse("Matthew", "\u99ac\u592a\u798f\u97f3", 28, 20,
					"And surely I am with you always, to the very end of the age.",
					"\u6211\u5c31\u5e38\u8207\u4f60\u5011\u540c\u5728\uff0c\u76f4\u5230\u4e16\u754c\u7684\u672b\u4e86\u3002");
			// Index 72 (Jeremiah 29:11). The English text uses backslash-escaped ASCII double
			// quotes rather than Unicode escapes; both become plain characters in the output.
			addVerse("Jeremiah", "\u8036\u5229\u7c73\u66f8", 29, 11,
					"\"For I know the plans I have for you,\" declares the LORD, \"plans to prosper you and not to harm you, plans to give you hope and a future.\"",
					"\u8036\u548c\u83ef\u8aaa\uff0c\u6211\u77e5\u9053\u6211\u5411\u4f60\u5011\u6240\u61f7\u7684\u610f\u5ff5\u662f\u8cdc\u5e73\u5b89\u7684\u610f\u5ff5\uff0c\u4e0d\u662f\u964d\u707d\u798d\u7684\u610f\u5ff5\uff0c\u8981\u53eb\u4f60\u5011\u672b\u5f8c\u6709\u6307\u671b\u3002");
			addVerse("Psalms", "\u8a69\u7bc7", 27, 1,
					"The LORD is my light and my salvation\u2014whom shall I fear? The LORD is the stronghold of my life\u2014of whom shall I be afraid?",
					"\u8036\u548c\u83ef\u662f\u6211\u7684\u4eae\u5149\uff0c\u662f\u6211\u7684\u62ef\u6551\u3002\u6211\u9084\u6015\u8ab0\u5462\uff1f\u8036\u548c\u83ef\u662f\u6211\u6027\u547d\u7684\u4fdd\u969c\u3002\u6211\u9084\u61fc\u8ab0\u5462\uff1f");
			// Index 74 (Micah 6:8), the only Micah entry.
			addVerse("Micah", "\u5f4c\u8fe6\u66f8", 6, 8,
					"He has shown you, O mortal, what is good. And what does the LORD require of you? To act justly and to love mercy and to walk humbly with your God.",
					"\u4e16\u4eba\u54ea\uff0c\u8036\u548c\u83ef\u5df2\u6307\u793a\u4f60\u4f55\u70ba\u5584\u3002\u4ed6\u5411\u4f60\u6240\u8981\u7684\u662f\u4ec0\u9ebc\u5462\uff1f\u53ea\u8981\u4f60\u884c\u516c\u7fa9\uff0c\u597d\u6190\u61ab\uff0c\u5b58\u8b19\u5351\u7684\u5fc3\uff0c\u8207\u4f60\u7684\u795e\u540c\u884c\u3002");
			// Index 75 (Matthew 6:26); Matthew 6:33 follows at index 81.
			addVerse("Matthew", "\u99ac\u592a\u798f\u97f3", 6, 26,
					"Look at the birds of the air; they do not sow or reap or store away in barns, and yet your heavenly Father feeds them. Are you not much more valuable than they?",
					"\u4f60\u5011\u770b\u90a3\u5929\u4e0a\u7684\u98db\u9ce5\uff0c\u4e5f\u4e0d\u7a2e\uff0c\u4e5f\u4e0d\u6536\uff0c\u4e5f\u4e0d\u7a4d\u84c4\u5728\u5009\u88e1\uff0c\u4f60\u5011\u7684\u5929\u7236\u5c1a\u4e14\u990a\u6d3b\u4ed6\u3002\u4f60\u5011\u4e0d\u6bd4\u98db\u9ce5\u8cb4\u91cd\u5f97\u591a\u55ce\uff1f");
			// Index 76 (Ecclesiastes 3:1). The English text ends with a colon, and the line break
			// and reference follow it directly.
			addVerse("Ecclesiastes", "\u50b3\u9053\u66f8", 3, 1,
					"There is a time for everything, and a season for every activity under the heavens:",
					"\u51e1\u4e8b\u90fd\u6709\u5b9a\u671f\uff0c\u5929\u4e0b\u842c\u52d9\u90fd\u6709\u5b9a\u6642\u3002");
			addVerse("Psalms", "\u8a69\u7bc7", 100, 4,
					"Enter his gates with thanksgiving and his courts with praise; give thanks to him and praise his name.",
					"\u7576\u7a31\u8b1d\u9032\u5165\u4ed6\u7684\u9580\uff0c\u7576\u8b9a\u7f8e\u9032\u5165\u4ed6\u7684\u9662\u3002\u7576\u611f\u8b1d\u4ed6\uff0c\u7a31\u980c\u4ed6\u7684\u540d\u3002");
			// Index 78 (Romans 8:28); a day count of 172 gives 172 % 94 = 78.
			addVerse("Romans", "\u7f85\u99ac\u66f8", 8, 28,
					"And we know that in all things God works for the good of those who love him, who have been called according to his purpose.",
					"\u6211\u5011\u66c9\u5f97\u842c\u4e8b\u90fd\u4e92\u76f8\u6548\u529b\uff0c\u53eb\u611b\u795e\u7684\u4eba\u5f97\u76ca\u8655\uff0c\u5c31\u662f\u6309\u4ed6\u65e8\u610f\u88ab\u53ec\u7684\u4eba\u3002");
			addVerse("Isaiah", "\u4ee5\u8cfd\u4e9e\u66f8", 26, 3,
					"You will keep in perfect peace those whose minds are steadfast, because they trust in you.",
					"\u5805\u5fc3\u501a\u8cf4\u4f60\u7684\uff0c\u4f60\u5fc5\u4fdd\u5b88\u4ed6\u5341\u5206\u5e73\u5b89\uff0c\u56e0\u70ba\u4ed6\u501a\u9760\u4f60\u3002");
			// Index 80 (Psalms 91:1); a day count of 174 gives 174 % 94 = 80.
			addVerse("Psalms", "\u8a69\u7bc7", 91, 1,
					"Whoever dwells in the shelter of the Most High will rest in the shadow of the Almighty.",
					"\u4f4f\u5728\u81f3\u9ad8\u8005\u96b1\u5bc6\u8655\u7684\uff0c\u5fc5\u4f4f\u5728\u5168\u80fd\u8005\u7684\u852d\u4e0b\u3002");
			addVerse("Matthew", "\u99ac\u592a\u798f\u97f3", 6, 33,
					"But seek first his kingdom and his righteousness, and all these things will be given to you as well.",
					"\u4f60\u5011\u8981\u5148\u6c42\u4ed6\u7684\u570b\u548c\u4ed6\u7684\u7fa9\uff0c\u9019\u4e9b\u6771\u897f\u90fd\u8981\u52a0\u7d66\u4f60\u5011\u4e86\u3002");
			// Index 82 (Psalms 139:14).
			addVerse("Psalms", "\u8a69\u7bc7", 139, 14,
					"I praise you because I am fearfully and wonderfully made; your works are wonderful, I know that full well.",
					"\u6211\u8981\u7a31\u8b1d\u4f60\uff0c\u56e0\u6211\u53d7\u9020\u5947\u5999\u53ef\u754f\u3002\u4f60\u7684\u4f5c\u70ba\u5947\u5999\uff0c\u9019\u662f\u6211\u5fc3\u6df1\u77e5\u9053\u7684\u3002");
			// Index 83 (Isaiah 9:6), the last Isaiah entry in this list.
			addVerse("Isaiah", "\u4ee5\u8cfd\u4e9e\u66f8", 9, 6,
					"For to us a child is born, to us a son is given, and the government will be on his shoulders. And he will be called Wonderful Counselor, Mighty God, Everlasting Father, Prince of Peace.",
					"\u56e0\u6709\u4e00\u5b30\u5b69\u70ba\u6211\u5011\u800c\u751f\uff0c\u6709\u4e00\u5b50\u8cdc\u7d66\u6211\u5011\u3002\u653f\u6b0a\u5fc5\u64d4\u5728\u4ed6\u7684\u80a9\u982d\u4e0a\u3002\u4ed6\u540d\u7a31\u70ba\u5947\u5999\uff0c\u7b56\u58eb\uff0c\u5168\u80fd\u7684\u795e\uff0c\u6c38\u5728\u7684\u7236\uff0c\u548c\u5e73\u7684\u541b\u3002");
			addVerse("Proverbs", "\u7bb4\u8a00", 16, 3,
					"Commit to the LORD whatever you do, and he will establish your plans.",
					"\u4f60\u6240\u505a\u7684\uff0c\u8981\u4ea4\u8a17\u8036\u548c\u83ef\uff0c\u4f60\u6240\u8b00\u7684\uff0c\u5c31\u5fc5\u6210\u7acb\u3002");
			// Index 85 (James 4:8); a day count of 179 gives 179 % 94 = 85.
			addVerse("James", "\u96c5\u5404\u66f8", 4, 8,
					"Come near to God and he will come near to you. Wash your hands, you sinners, and purify your hearts, you double-minded.",
					"\u4f60\u5011\u89aa\u8fd1\u795e\uff0c\u795e\u5c31\u5fc5\u89aa\u8fd1\u4f60\u5011\u3002\u6709\u7f6a\u7684\u4eba\u54ea\uff0c\u8981\u6f54\u6de8\u4f60\u5011\u7684\u624b\u3002\u5fc3\u61f7\u4e8c\u610f\u7684\u4eba\u54ea\uff0c\u8981\u6e05\u6f54\u4f60\u5011\u7684\u5fc3\u3002");
			addVerse("Romans", "\u7f85\u99ac\u66f8", 15, 13,
					"May the God of hope fill you with all joy and peace as you trust in him, so that you may overflow with hope by the power of the Holy Spirit.",
					"\u4f46\u9858\u4f7f\u4eba\u6709\u76fc\u671b\u7684\u795e\uff0c\u56e0\u4fe1\u5c07\u8af8\u822c\u7684\u559c\u6a02\u5e73\u5b89\uff0c\u5145\u6eff\u4f60\u5011\u7684\u5fc3\uff0c\u4f7f\u4f60\u5011\u85c9\u8457\u8056\u9748\u7684\u80fd\u529b\uff0c\u5927\u6709\u76fc\u671b\u3002");
			// Index 87 (Psalms 103:12).
			addVerse("Psalms", "\u8a69\u7bc7", 103, 12,
					"As far as the east is from the west, so far has he removed our transgressions from us.",
					"\u6771\u96e2\u897f\u6709\u591a\u9060\uff0c\u4ed6\u53eb\u6211\u5011\u7684\u904e\u72af\uff0c\u96e2\u6211\u5011\u4e5f\u6709\u591a\u9060\u3002");
			addVerse("Proverbs", "\u7bb4\u8a00", 18, 10,
					"The name of the LORD is a fortified tower; the righteous run to it and are safe.",
					"\u8036\u548c\u83ef\u7684\u540d\u662f\u5805\u56fa\u81fa\u3002\u7fa9\u4eba\u5954\u5165\u4fbf\u5f97\u5b89\u7a69\u3002");
			// Index 89 (1 John 4:19). Text length has no effect on selection; only position does.
			addVerse("1 John", "\u7d04\u7ff0\u4e00\u66f8", 4, 19, "We love because he first loved us.",
					"\u6211\u5011\u611b\uff0c\u56e0\u70ba\u795e\u5148\u611b\u6211\u5011\u3002");
			addVerse("Psalms", "\u8a69\u7bc7", 19, 1,
					"The heavens declare the glory of God; the skies proclaim the work of his hands.",
					"\u8af8\u5929\u8ff0\u8aaa\u795e\u7684\u69ae\u8000\u3002\u7a79\u84bc\u50b3\u63da\u4ed6\u7684\u624b\u6bb5\u3002");
			// Index 91 (Matthew 5:16), the last Matthew entry in this list.
			addVerse("Matthew", "\u99ac\u592a\u798f\u97f3", 5, 16,
					"In the same way, let your light shine before others, that they may see your good deeds and glorify your Father in heaven.",
					"\u4f60\u5011\u7684\u5149\u4e5f\u7576\u9019\u6a23\u7167\u5728\u4eba\u524d\uff0c\u53eb\u4ed6\u5011\u770b\u898b\u4f60\u5011\u7684\u597d\u884c\u70ba\uff0c\u4fbf\u5c07\u69ae\u8000\u6b78\u7d66\u4f60\u5011\u5728\u5929\u4e0a\u7684\u7236\u3002");
			// Index 92 (Deuteronomy 31:6), the only Deuteronomy entry.
			addVerse("Deuteronomy", "\u7533\u547d\u8a18", 31, 6,
					"Be strong and courageous. Do not be afraid or terrified because of them, for the LORD your God goes with you; he will never leave you nor forsake you.",
					"\u4f60\u5011\u7576\u525b\u5f37\u58ef\u81bd\uff0c\u4e0d\u8981\u5bb3\u6015\uff0c\u4e5f\u4e0d\u8981\u9a5a\u60f6\uff0c\u56e0\u70ba\u8036\u548c\u83ef\u4f60\u5011\u7684\u795e\u8207\u4f60\u5011\u540c\u53bb\u3002\u4ed6\u5fc5\u4e0d\u6487\u4e0b\u4f60\uff0c\u4e5f\u4e0d\u4e1f\u68c4\u4f60\u3002");
			// Index 93 is the last entry. With 94 entries, the daily remainder on this branch runs
			// from 0 to 93.
			addVerse("Psalms", "\u8a69\u7bc7", 32, 8,
					"I will instruct you and teach you in the way you should go; I will counsel you with my loving eye on you.",
					"\u6211\u8981\u6559\u5c0e\u4f60\uff0c\u6307\u793a\u4f60\u7576\u884c\u7684\u8def\u3002\u6211\u8981\u5b9a\u775b\u5728\u4f60\u8eab\u4e0a\u52f8\u6212\u4f60\u3002");
		} else {
			// Simplified Chinese book names and texts
			addVerse("Psalms", "\u8bd7\u7bc7", 23, 1, "The LORD is my shepherd, I lack nothing.",
					"\u8036\u548c\u534e\u662f\u6211\u7684\u7267\u8005\u3002\u6211\u5fc5\u4e0d\u81f3\u7f3a\u4e4f\u3002");
			// Index 1, the same reference as index 1 in the traditional list. Every Chinese book
			// string in this branch is its own literal, separate from the traditional one, so the
			// book name shown for non-English locales depends on which branch was loaded.
			addVerse("Psalms", "\u8bd7\u7bc7", 119, 105, "Your word is a lamp for my feet, a light on my path.",
					"\u4f60\u7684\u8bdd\u662f\u6211\u811a\u524d\u7684\u706f\uff0c\u662f\u6211\u8def\u4e0a\u7684\u5149\u3002");
			addVerse("Psalms", "\u8bd7\u7bc7", 126, 5, "Those who sow with tears will reap with songs of joy.",
					"\u6d41\u6cea\u6492\u79cd\u7684\uff0c\u5fc5\u6b22\u547c\u6536\u5272\u3002");
			// Index 3 (Genesis 1:1); a day count of 98 gives 98 % 95 = 3.
			addVerse("Genesis", "\u521b\u4e16\u8bb0", 1, 1, "In the beginning God created the heavens and the earth.",
					"\u8d77\u521d\u795e\u521b\u9020\u5929\u5730\u3002");
			addVerse("Genesis", "\u521b\u4e16\u8bb0", 1, 3, "And God said, \u201cLet there be light,\u201d and there was light.",
					"\u795e\u8bf4\uff0c\u8981\u6709\u5149\uff0c\u5c31\u6709\u4e86\u5149\u3002");
			// Index 5 starts the Matthew 5 run, which again occupies indices 5 to 8, as in the
			// traditional list.
			addVerse("Matthew", "\u9a6c\u592a\u798f\u97f3", 5, 3,
					"\u201cBlessed are the poor in spirit, for theirs is the kingdom of heaven.",
					"\u865a\u5fc3\u7684\u4eba\u6709\u798f\u4e86\uff0c\u56e0\u4e3a\u5929\u56fd\u662f\u4ed6\u4eec\u7684\u3002");
			addVerse("Matthew", "\u9a6c\u592a\u798f\u97f3", 5, 4, "Blessed are those who mourn, for they will be comforted.",
					"\u54c0\u6078\u7684\u4eba\u6709\u798f\u4e86\uff0c\u56e0\u4e3a\u4ed6\u4eec\u5fc5\u5f97\u5b89\u6170\u3002");
			addVerse("Matthew", "\u9a6c\u592a\u798f\u97f3", 5, 5, "Blessed are the meek, for they will inherit the earth.",
					"\u6e29\u67d4\u7684\u4eba\u6709\u798f\u4e86\uff0c\u56e0\u4e3a\u4ed6\u4eec\u5fc5\u627f\u53d7\u5730\u571f\u3002");
			addVerse("Matthew", "\u9a6c\u592a\u798f\u97f3", 5, 9,
					"Blessed are the peacemakers, for they will be called children of God.",
					"\u4f7f\u4eba\u548c\u7766\u7684\u4eba\u6709\u798f\u4e86\uff0c\u56e0\u4e3a\u4ed6\u4eec\u5fc5\u79f0\u4e3a\u795e\u7684\u513f\u5b50\u3002");
			// Index 9 (Matthew 7:1); a day count of 104 gives 104 % 95 = 9 here, while the
			// traditional list gives 10.
			addVerse("Matthew", "\u9a6c\u592a\u798f\u97f3", 7, 1, "\u201cDo not judge, or you too will be judged.",
					"\u4f60\u4eec\u4e0d\u8981\u8bba\u65ad\u4eba\uff0c\u514d\u5f97\u4f60\u4eec\u88ab\u8bba\u65ad\u3002");
			addVerse("Proverbs", "\u7bb4\u8a00", 15, 1, "A gentle answer turns away wrath, but a harsh word stirs up anger.",
					"\u56de\u7b54\u67d4\u548c\uff0c\u4f7f\u6012\u6d88\u9000\u3002\u8a00\u8bed\u66b4\u623e\uff0c\u89e6\u52a8\u6012\u6c14\u3002");
			addVerse("Proverbs", "\u7bb4\u8a00", 27, 5, "Better is open rebuke than hidden love.",
					"\u5f53\u9762\u7684\u8d23\u5907\uff0c\u5f3a\u5982\u80cc\u5730\u7684\u7231\u60c5\u3002");
			addVerse("Jeremiah", "\u8036\u5229\u7c73\u4e66", 17, 9,
					"The heart is deceitful above all things and beyond cure. Who can understand it?",
					"\u4eba\u5fc3\u6bd4\u4e07\u7269\u90fd\u8be1\u8bc8\uff0c\u574f\u5230\u6781\u5904\uff0c\u8c01\u80fd\u8bc6\u900f\u5462\uff1f");
			// Index 13 (1 Corinthians 13:6), aligned with index 13 of the traditional list.
			addVerse("1 Corinthians", "\u54e5\u6797\u591a\u524d\u4e66", 13, 6,
					"Love does not delight in evil but rejoices with the truth.",
					"\u4e0d\u559c\u6b22\u4e0d\u4e49\u3002\u53ea\u559c\u6b22\u771f\u7406\u3002");
			addVerse("1 Corinthians", "\u54e5\u6797\u591a\u524d\u4e66", 13, 7,
					"It always protects, always trusts, always hopes, always perseveres.",
					"\u51e1\u4e8b\u5305\u5bb9\u3002\u51e1\u4e8b\u76f8\u4fe1\u3002\u51e1\u4e8b\u76fc\u671b\u3002\u51e1\u4e8b\u5fcd\u8010\u3002");
			// Index 15 (Revelation 22:7); a day count of 110 gives 110 % 95 = 15.
			addVerse("Revelation", "\u542f\u793a\u5f55", 22, 7,
					"\u201cLook, I am coming soon! Blessed is the one who keeps the words of the prophecy written in this scroll.\u201d",
					"\u770b\u54ea\uff0c\u6211\u5fc5\u5feb\u6765\u3002\u51e1\u9075\u5b88\u8fd9\u4e66\u4e0a\u9884\u8a00\u7684\u6709\u798f\u4e86\u3002");
			addVerse("Psalms", "\u8bd7\u7bc7", 46, 7, "The LORD of hosts is with us; the God of Jacob is our fortress.",
					"\u4e07\u519b\u4e4b\u8036\u548c\u534e\u4e0e\u6211\u4eec\u540c\u5728\u3002\u96c5\u5404\u7684\u795e\u662f\u6211\u4eec\u7684\u907f\u96be\u6240\u3002");
			// Index 17 is the first of two 1 Peter 5:7 entries in this list.
			addVerse("1 Peter", "\u5f7c\u5f97\u524d\u4e66", 5, 7, "Casting all your anxieties on him, because he cares for you.",
					"\u4f60\u4eec\u8981\u5c06\u4e00\u5207\u7684\u5fe7\u8651\u5378\u7ed9\u795e\uff0c\u56e0\u4e3a\u4ed6\u987e\u5ff5\u4f60\u4eec\u3002");
			addVerse("Matthew", "\u9a6c\u592a\u798f\u97f3", 11, 28,
					"Come to me, all who labor and are heavy laden, and I will give you rest.",
					"\u51e1\u52b3\u82e6\u62c5\u91cd\u62c5\u7684\u4eba\uff0c\u53ef\u4ee5\u5230\u6211\u8fd9\u91cc\u6765\uff0c\u6211\u5c31\u4f7f\u4f60\u4eec\u5f97\u5b89\u606f\u3002");
			addVerse("Psalms", "\u8bd7\u7bc7", 120, 1, "In my distress I called to the LORD, and he answered me.",
					"\u6211\u5728\u6025\u96be\u4e2d\u6c42\u544a\u8036\u548c\u534e\uff0c\u4ed6\u5c31\u5e94\u5141\u6211\u3002");
			// Index 20 (Psalms 119:50), aligned with the traditional list.
			addVerse("Psalms", "\u8bd7\u7bc7", 119, 50, "This is my comfort in my affliction, that your promise gives me life.",
					"\u8fd9\u8bdd\u5c06\u6211\u6551\u6d3b\u4e86\u3002\u6211\u5728\u60a3\u96be\u4e2d\uff0c\u56e0\u6b64\u5f97\u5b89\u6170\u3002");
			addVerse("Psalms", "\u8bd7\u7bc7", 62, 6, "He only is my rock and my salvation, my fortress; I shall not be shaken.",
					"\u60df\u72ec\u4ed6\u662f\u6211\u7684\u78d0\u77f3\uff0c\u6211\u7684\u62ef\u6551\u3002\u4ed6\u662f\u6211\u7684\u9ad8\u53f0\u3002\u6211\u5fc5\u4e0d\u52a8\u6447\u3002");
			addVerse("Psalms", "\u8bd7\u7bc7", 34, 8,
					"Taste and see that the LORD is good; blessed is the one who takes refuge in him.",
					"\u4f60\u4eec\u8981\u5c1d\u5c1d\u4e3b\u6069\u7684\u6ecb\u5473\uff0c\u4fbf\u77e5\u9053\u4ed6\u662f\u7f8e\u5584\u3002\u6295\u9760\u4ed6\u7684\u4eba\u6709\u798f\u4e86\u3002");
			// Index 23 (John 15:13); a day count of 118 gives 118 % 95 = 23.
			addVerse("John", "\u7ea6\u7ff0\u798f\u97f3", 15, 13,
					"Greater love has no one than this: to lay down one\u2019s life for one\u2019s friends.",
					"\u4eba\u4e3a\u670b\u53cb\u820d\u547d\uff0c\u4eba\u7684\u7231\u5fc3\u6ca1\u6709\u6bd4\u8fd9\u4e2a\u5927\u7684\u3002");
			addVerse("Romans", "\u7f57\u9a6c\u4e66", 8, 31,
					"What, then, shall we say in response to these things? If God is for us, who can be against us?",
					"\u65e2\u662f\u8fd9\u6837\uff0c\u8fd8\u6709\u4ec0\u4e48\u8bf4\u7684\u5462\uff1f\u795e\u82e5\u5e2e\u52a9\u6211\u4eec\uff0c\u8c01\u80fd\u654c\u6321\u6211\u4eec\u5462\uff1f");
			addVerse("Mark", "\u9a6c\u53ef\u798f\u97f3", 8, 36,
					"What good is it for a man to gain the whole world, yet forfeit his soul?",
					"\u4eba\u5c31\u662f\u8d5a\u5f97\u5168\u4e16\u754c\uff0c\u8d54\u4e0a\u81ea\u5df1\u7684\u751f\u547d\uff0c\u6709\u4ec0\u4e48\u76ca\u5904\u5462\uff1f");
			// Index 26 (1 Corinthians 13:4), still at the same index as in the traditional list.
			addVerse("1 Corinthians", "\u54e5\u6797\u591a\u524d\u4e66", 13, 4,
					"Love is patient, love is kind. It does not envy, it does not boast, it is not proud.",
					"\u7231\u662f\u6052\u4e45\u5fcd\u8010\uff0c\u53c8\u6709\u6069\u6148\u3002\u7231\u662f\u4e0d\u5ac9\u5992\u3002\u7231\u662f\u4e0d\u81ea\u5938\u3002\u4e0d\u5f20\u72c2\u3002");
			addVerse("John", "\u7ea6\u7ff0\u798f\u97f3", 6, 35,
					"Then Jesus declared, \u201cI am the bread of life. Whoever comes to me will never go hungry, and whoever believes in me will never be thirsty.",
					"\u8036\u7a23\u5bf9\u4ed6\u4eec\u8bf4\uff0c\u6211\u5c31\u662f\u751f\u547d\u7684\u7cae\uff0c\u5230\u6211\u8fd9\u91cc\u6765\u7684\uff0c\u5fc5\u6c38\u8fdc\u4e0d\u997f\uff1b\u4fe1\u5165\u6211\u7684\uff0c\u5fc5\u6c38\u8fdc\u4e0d\u6e34\u3002");
			addVerse("Matthew", "\u9a6c\u592a\u798f\u97f3", 7, 7,
					"Ask and it will be given to you; seek and you will find; knock and the door will be opened to you.",
					"\u4f60\u4eec\u7948\u6c42\uff0c\u5c31\u7ed9\u4f60\u4eec\u3002\u5bfb\u627e\uff0c\u5c31\u5bfb\u89c1\u3002\u53e9\u95e8\uff0c\u5c31\u7ed9\u4f60\u4eec\u5f00\u95e8\u3002");
			// Index 29 (John 14:6); a day count of 124 gives 124 % 95 = 29.
			addVerse("John", "\u7ea6\u7ff0\u798f\u97f3", 14, 6,
					"Jesus answered, \u201cI am the way and the truth and the life. No one comes to the Father except through me.\u201d",
					"\u8036\u7a23\u8bf4\uff0c\u6211\u5c31\u662f\u9053\u8def\uff0c\u771f\u7406\uff0c\u751f\u547d\u3002\u82e5\u4e0d\u501f\u7740\u6211\uff0c\u6ca1\u6709\u4eba\u80fd\u5230\u7236\u90a3\u91cc\u53bb\u3002");
			addVerse("Matthew", "\u9a6c\u592a\u798f\u97f3", 5, 6,
					"Blessed are those who hunger and thirst for righteousness, for they will be filled.",
					"\u9965\u6e34\u6155\u4e49\u7684\u4eba\u6709\u798f\u4e86\uff01\u56e0\u4e3a\u4ed6\u4eec\u5fc5\u5f97\u9971\u8db3\u3002");
			addVerse("Matthew", "\u9a6c\u592a\u798f\u97f3", 11, 12,
					"From the days of John the Baptist until now, the kingdom of heaven has been forcefully advancing, and forceful men lay hold of it.",
					"\u4ece\u65bd\u6d17\u7ea6\u7ff0\u7684\u65f6\u5019\u5230\u5982\u4eca\uff0c\u5929\u56fd\u662f\u52aa\u529b\u8fdb\u5165\u7684\uff0c\u52aa\u529b\u7684\u4eba\u5c31\u5f97\u7740\u4e86\u3002");
			// Index 32 (John 3:16), the same index as in the traditional list.
			addVerse("John", "\u7ea6\u7ff0\u798f\u97f3", 3, 16,
					"For God so loved the world that he gave his one and only Son, that whoever believes in him shall not perish but have eternal life.",
					"\u795e\u7231\u4e16\u4eba\uff0c\u751a\u81f3\u5c06\u4ed6\u7684\u72ec\u751f\u5b50\u8d50\u7ed9\u4ed6\u4eec\uff0c\u53eb\u4e00\u5207\u4fe1\u4ed6\u7684\uff0c\u4e0d\u81f3\u706d\u4ea1\uff0c\u53cd\u5f97\u6c38\u751f\u3002");
			addVerse("Philippians", "\u8153\u7acb\u6bd4\u4e66", 4, 13, "I can do all this through him who gives me strength.",
					"\u6211\u9760\u7740\u90a3\u52a0\u7ed9\u6211\u529b\u91cf\u7684\uff0c\u51e1\u4e8b\u90fd\u80fd\u4f5c\u3002");
			addVerse("Proverbs", "\u7bb4\u8a00", 3, 6, "in all your ways submit to him, and he will make your paths straight.",
					"\u5728\u4f60\u4e00\u5207\u6240\u884c\u7684\u4e8b\u4e0a\uff0c\u90fd\u8981\u8ba4\u5b9a\u4ed6\uff0c\u4ed6\u5fc5\u6307\u5f15\u4f60\u7684\u8def\u3002");
			addVerse("Philippians", "\u8153\u7acb\u6bd4\u4e66", 4, 6,
					"Do not be anxious about anything, but in every situation, by prayer and petition, with thanksgiving, present your requests to God.",
					"\u5e94\u5f53\u4e00\u65e0\u6302\u8651\uff0c\u53ea\u8981\u51e1\u4e8b\u501f\u7740\u7977\u544a\uff0c\u7948\u6c42\uff0c\u548c\u611f\u8c22\uff0c\u5c06\u4f60\u4eec\u6240\u8981\u7684\u544a\u8bc9\u795e\u3002");
			// Index 36 (Ephesians 2:8); a day count of 131 gives 131 % 95 = 36.
			addVerse("Ephesians", "\u4ee5\u5f17\u6240\u4e66", 2, 8,
					"For it is by grace you have been saved, through faith\u2014and this is not from yourselves, it is the gift of God\u2014",
					"\u4f60\u4eec\u5f97\u6551\u662f\u672c\u4e4e\u6069\uff0c\u4e5f\u56e0\u7740\u4fe1\uff0c\u8fd9\u5e76\u4e0d\u662f\u51fa\u4e8e\u81ea\u5df1\uff0c\u4e43\u662f\u795e\u6240\u8d50\u7684\u3002");
			addVerse("Galatians", "\u52a0\u62c9\u592a\u4e66", 5, 22,
					"But the fruit of the Spirit is love, joy, peace, forbearance, kindness, goodness, faithfulness,gentleness and self-control.",
					"\u5723\u7075\u6240\u7ed3\u7684\u679c\u5b50\uff0c\u5c31\u662f\u4ec1\u7231\uff0c\u559c\u4e50\uff0c\u548c\u5e73\uff0c\u5fcd\u8010\uff0c\u6069\u6148\uff0c\u826f\u5584\uff0c\u4fe1\u5b9e\uff0c\u6e29\u67d4\uff0c\u8282\u5236\u3002");
			addVerse("1 John", "\u7ea6\u7ff0\u4e00\u4e66", 1, 9,
					"If we confess our sins, he is faithful and just and will forgive us our sins and purify us from all unrighteousness.",
					"\u6211\u4eec\u82e5\u8ba4\u81ea\u5df1\u7684\u7f6a\uff0c\u795e\u662f\u4fe1\u5b9e\u7684\uff0c\u662f\u516c\u4e49\u7684\uff0c\u5fc5\u8981\u8d66\u514d\u6211\u4eec\u7684\u7f6a\uff0c\u6d17\u51c0\u6211\u4eec\u4e00\u5207\u7684\u4e0d\u4e49\u3002");
			// Index 39 (Romans 5:8), aligned with the traditional list.
			addVerse("Romans", "\u7f57\u9a6c\u4e66", 5, 8,
					"But God demonstrates his own love for us in this: While we were still sinners, Christ died for us.",
					"\u60df\u6709\u57fa\u7763\u5728\u6211\u4eec\u8fd8\u4f5c\u7f6a\u4eba\u7684\u65f6\u5019\u4e3a\u6211\u4eec\u6b7b\uff0c\u795e\u7684\u7231\u5c31\u5728\u6b64\u5411\u6211\u4eec\u663e\u660e\u4e86\u3002");
			addVerse("Philippians", "\u8153\u7acb\u6bd4\u4e66", 4, 7,
					"And the peace of God, which transcends all understanding, will guard your hearts and your minds in Christ Jesus.",
					"\u795e\u6240\u8d50\u51fa\u4eba\u610f\u5916\u7684\u5e73\u5b89\uff0c\u5fc5\u5728\u57fa\u7763\u8036\u7a23\u91cc\uff0c\u4fdd\u5b88\u4f60\u4eec\u7684\u5fc3\u6000\u610f\u5ff5\u3002");
			addVerse("Joshua", "\u7ea6\u4e66\u4e9a\u8bb0", 1, 9,
					"Have I not commanded you? Be strong and courageous. Do not be afraid; do not be discouraged, for the LORD your God will be with you wherever you go.",
					"\u6211\u5c82\u6ca1\u6709\u5429\u5490\u4f60\u5417\uff1f\u4f60\u5f53\u521a\u5f3a\u58ee\u80c6\u3002\u4e0d\u8981\u60e7\u6015\uff0c\u4e5f\u4e0d\u8981\u60ca\u60f6\u3002\u56e0\u4e3a\u4f60\u65e0\u8bba\u5f80\u54ea\u91cc\u53bb\uff0c\u8036\u548c\u534e\u4f60\u7684\u795e\u5fc5\u4e0e\u4f60\u540c\u5728\u3002");
			// Index 42 (Isaiah 40:31); a day count of 137 gives 137 % 95 = 42.
			addVerse("Isaiah", "\u4ee5\u8d5b\u4e9a\u4e66", 40, 31,
					"but those who hope in the LORD will renew their strength. They will soar on wings like eagles; they will run and not grow weary, they will walk and not be faint.",
					"\u4f46\u90a3\u7b49\u5019\u8036\u548c\u534e\u7684\uff0c\u5fc5\u4ece\u65b0\u5f97\u529b\uff0c\u4ed6\u4eec\u5fc5\u5982\u9e70\u5c55\u7fc5\u4e0a\u817e\uff0c\u4ed6\u4eec\u5954\u8dd1\u5374\u4e0d\u56f0\u5026\uff0c\u884c\u8d70\u5374\u4e0d\u75b2\u4e4f\u3002");
			addVerse("Romans", "\u7f57\u9a6c\u4e66", 6, 23,
					"For the wages of sin is death, but the gift of God is eternal life in Christ Jesus our Lord.",
					"\u56e0\u4e3a\u7f6a\u7684\u5de5\u4ef7\u4e43\u662f\u6b7b\u3002\u60df\u6709\u795e\u7684\u6069\u8d50\uff0c\u5728\u6211\u4eec\u7684\u4e3b\u57fa\u7763\u8036\u7a23\u91cc\u4e43\u662f\u6c38\u751f\u3002");
			addVerse("Isaiah", "\u4ee5\u8d5b\u4e9a\u4e66", 53, 5,
					"But he was pierced for our transgressions, he was crushed for our iniquities; the punishment that brought us peace was on him, and by his wounds we are healed.",
					"\u54ea\u77e5\u4ed6\u4e3a\u6211\u4eec\u7684\u8fc7\u72af\u53d7\u5bb3\uff0c\u4e3a\u6211\u4eec\u7684\u7f6a\u5b7d\u538b\u4f24\u3002\u56e0\u4ed6\u53d7\u7684\u5211\u7f5a\u6211\u4eec\u5f97\u5e73\u5b89\u3002\u56e0\u4ed6\u53d7\u7684\u97ad\u4f24\u6211\u4eec\u5f97\u533b\u6cbb\u3002");
			// Index 45 (2 Timothy 3:16) is the last index shared with the traditional list.
			addVerse("2 Timothy", "\u63d0\u6469\u592a\u540e\u4e66", 3, 16,
					"All Scripture is God-breathed and is useful for teaching, rebuking, correcting and training in righteousness,",
					"\u5723\u7ecf\u90fd\u662f\u795e\u6240\u9ed8\u793a\u7684\uff08\u6216\u4f5c\u51e1\u795e\u6240\u9ed8\u793a\u7684\u5723\u7ecf\uff09\uff0c\u4e8e\u6559\u8bad\uff0c\u7763\u8d23\uff0c\u4f7f\u4eba\u5f52\u6b63\uff0c\u6559\u5bfc\u4eba\u5b66\u4e49\uff0c\u90fd\u662f\u6709\u76ca\u7684\u3002");
			// Index 46 is the second 1 Peter 5:7 entry. Its Chinese book and text literals are
			// identical to those at index 17, but the English wording differs. English output for
			// these two positions therefore differs, while other locales show the same text and
			// reference.
			addVerse("1 Peter", "\u5f7c\u5f97\u524d\u4e66", 5, 7, "Cast all your anxiety on him because he cares for you.",
					"\u4f60\u4eec\u8981\u5c06\u4e00\u5207\u7684\u5fe7\u8651\u5378\u7ed9\u795e\uff0c\u56e0\u4e3a\u4ed6\u987e\u5ff5\u4f60\u4eec\u3002");
			// Index 47 here and index 46 in the traditional list. From this entry on, each
			// reference sits one position later than its traditional counterpart.
			addVerse("1 Corinthians", "\u54e5\u6797\u591a\u524d\u4e66", 10, 13,
					"No temptation has overtaken you except what is common to mankind. And God is faithful; he will not let you be tempted beyond what you can bear. But when you are tempted, he will also provide a way out so that you can endure it.",
					"\u4f60\u4eec\u6240\u9047\u89c1\u7684\u8bd5\u63a2\uff0c\u65e0\u975e\u662f\u4eba\u6240\u80fd\u53d7\u7684\u3002\u795e\u662f\u4fe1\u5b9e\u7684\uff0c\u5fc5\u4e0d\u53eb\u4f60\u4eec\u53d7\u8bd5\u63a2\u8fc7\u4e8e\u6240\u80fd\u53d7\u7684\u3002\u5728\u53d7\u8bd5\u63a2\u7684\u65f6\u5019\uff0c\u603b\u8981\u7ed9\u4f60\u4eec\u5f00\u4e00\u6761\u51fa\u8def\uff0c\u53eb\u4f60\u4eec\u80fd\u5fcd\u53d7\u5f97\u4f4f\u3002");
			addVerse("Hebrews", "\u5e0c\u4f2f\u6765\u4e66", 11, 1,
					"Now faith is confidence in what we hope for and assurance about what we do not see.",
					"\u4fe1\u5c31\u662f\u6240\u671b\u4e4b\u4e8b\u7684\u5b9e\u5e95\uff0c\u662f\u672a\u89c1\u4e4b\u4e8b\u7684\u786e\u636e\u3002");
			// Index 49 (2 Corinthians 5:17), at index 48 in the traditional list.
			addVerse("2 Corinthians", "\u54e5\u6797\u591a\u540e\u4e66", 5, 17,
					"Therefore, if anyone is in Christ, the new creation has come: The old has gone, the new is here!",
					"\u82e5\u6709\u4eba\u5728\u57fa\u7763\u91cc\uff0c\u4ed6\u5c31\u662f\u65b0\u9020\u7684\u4eba\u3002\u65e7\u4e8b\u5df2\u8fc7\uff0c\u90fd\u53d8\u6210\u65b0\u7684\u4e86\u3002");
			addVerse("2 Corinthians", "\u54e5\u6797\u591a\u540e\u4e66", 12, 9,
					"But he said to me, \u201cMy grace is sufficient for you, for my power is made perfect in weakness.\u201d Therefore I will boast all the more gladly about my weaknesses, so that Christ\u2019s power may rest on me.",
					"\u4ed6\u5bf9\u6211\u8bf4\uff0c\u6211\u7684\u6069\u5178\u591f\u4f60\u7528\u7684\u3002\u56e0\u4e3a\u6211\u7684\u80fd\u529b\uff0c\u662f\u5728\u4eba\u7684\u8f6f\u5f31\u4e0a\u663e\u5f97\u5b8c\u5168\u3002\u6240\u4ee5\u6211\u66f4\u559c\u6b22\u5938\u81ea\u5df1\u7684\u8f6f\u5f31\uff0c\u597d\u53eb\u57fa\u7763\u7684\u80fd\u529b\u8986\u5e87\u6211\u3002");
			addVerse("Romans", "\u7f57\u9a6c\u4e66", 10, 9,
					"If you declare with your mouth, \u201cJesus is Lord,\u201d and believe in your heart that God raised him from the dead, you will be saved.",
					"\u4f60\u82e5\u53e3\u91cc\u8ba4\u8036\u7a23\u4e3a\u4e3b\uff0c\u5fc3\u91cc\u4fe1\u795e\u53eb\u4ed6\u4ece\u6b7b\u91cc\u590d\u6d3b\uff0c\u5c31\u5fc5\u5f97\u6551\u3002");
			// Index 52 (Isaiah 41:10); a day count of 147 gives 147 % 95 = 52.
			addVerse("Isaiah", "\u4ee5\u8d5b\u4e9a\u4e66", 41, 10,
					"So do not fear, for I am with you; do not be dismayed, for I am your God. I will strengthen you and help you; I will uphold you with my righteous right hand.",
					"\u4f60\u4e0d\u8981\u5bb3\u6015\uff0c\u56e0\u4e3a\u6211\u4e0e\u4f60\u540c\u5728\u3002\u4e0d\u8981\u60ca\u60f6\uff0c\u56e0\u4e3a\u6211\u662f\u4f60\u7684\u795e\u3002\u6211\u5fc5\u575a\u56fa\u4f60\uff0c\u6211\u5fc5\u5e2e\u52a9\u4f60\uff0c\u6211\u5fc5\u7528\u6211\u516c\u4e49\u7684\u53f3\u624b\u6276\u6301\u4f60\u3002");
			addVerse("Matthew", "\u9a6c\u592a\u798f\u97f3", 11, 29,
					"Take my yoke upon you and learn from me, for I am gentle and humble in heart, and you will find rest for your souls.",
					"\u6211\u5fc3\u91cc\u67d4\u548c\u8c26\u5351\uff0c\u4f60\u4eec\u5f53\u8d1f\u6211\u7684\u8f6d\uff0c\u5b66\u6211\u7684\u6837\u5f0f\uff0c\u8fd9\u6837\uff0c\u4f60\u4eec\u5fc3\u91cc\u5c31\u5fc5\u5f97\u4eab\u5b89\u606f\u3002");
			addVerse("John", "\u7ea6\u7ff0\u798f\u97f3", 16, 33,
					"\u201cI have told you these things, so that in me you may have peace. In this world you will have trouble. But take heart! I have overcome the world.\u201d",
					"\u6211\u5c06\u8fd9\u4e9b\u4e8b\u544a\u8bc9\u4f60\u4eec\uff0c\u662f\u8981\u53eb\u4f60\u4eec\u5728\u6211\u91cc\u9762\u6709\u5e73\u5b89\u3002\u5728\u4e16\u4e0a\u4f60\u4eec\u6709\u82e6\u96be\u3002\u4f46\u4f60\u4eec\u53ef\u4ee5\u653e\u5fc3\uff0c\u6211\u5df2\u7ecf\u80dc\u4e86\u4e16\u754c\u3002");
			// Index 55 (2 Timothy 1:7), at index 54 in the traditional list.
			addVerse("2 Timothy", "\u63d0\u6469\u592a\u540e\u4e66", 1, 7,
					"For the Spirit God gave us does not make us timid, but gives us power, love and self-discipline.",
					"\u56e0\u4e3a\u795e\u8d50\u7ed9\u6211\u4eec\uff0c\u4e0d\u662f\u80c6\u602f\u7684\u5fc3\uff0c\u4e43\u662f\u521a\u5f3a\uff0c\u4ec1\u7231\uff0c\u8c28\u5b88\u7684\u5fc3\u3002");
			addVerse("John", "\u7ea6\u7ff0\u798f\u97f3", 11, 25,
					"Jesus said to her, \u201cI am the resurrection and the life. The one who believes in me will live, even though they die;",
					"\u8036\u7a23\u5bf9\u4ed6\u8bf4\uff0c\u590d\u6d3b\u5728\u6211\uff0c\u751f\u547d\u4e5f\u5728\u6211\u3002\u4fe1\u6211\u7684\u4eba\uff0c\u867d\u7136\u6b7b\u4e86\uff0c\u4e5f\u5fc5\u590d\u6d3b\u3002");
			addVerse("James", "\u96c5\u5404\u4e66", 1, 2,
					"Consider it pure joy, my brothers and sisters, whenever you face trials of many kinds,",
					"\u6211\u7684\u5f1f\u5144\u4eec\uff0c\u4f60\u4eec\u843d\u5728\u767e\u822c\u8bd5\u70bc\u4e2d\uff0c\u90fd\u8981\u4ee5\u4e3a\u5927\u559c\u4e50\u3002");
			// Index 58 (John 5:24); a day count of 153 gives 153 % 95 = 58.
			addVerse("John", "\u7ea6\u7ff0\u798f\u97f3", 5, 24,
					"Very truly I tell you, whoever hears my word and believes him who sent me has eternal life and will not be judged but has crossed over from death to life.",
					"\u6211\u5b9e\u5b9e\u5728\u5728\u5730\u544a\u8bc9\u4f60\u4eec\uff0c\u90a3\u542c\u6211\u8bdd\uff0c\u53c8\u4fe1\u5dee\u6211\u6765\u8005\u7684\uff0c\u5c31\u6709\u6c38\u751f\uff0c\u4e0d\u81f3\u4e8e\u5b9a\u7f6a\uff0c\u662f\u5df2\u7ecf\u51fa\u6b7b\u5165\u751f\u4e86\u3002");
			addVerse("Isaiah", "\u4ee5\u8d5b\u4e9a\u4e66", 53, 6,
					"We all, like sheep, have gone astray, each of us has turned to our own way; and the LORD has laid on him the iniquity of us all.",
					"\u6211\u4eec\u90fd\u5982\u7f8a\u8d70\u8ff7\uff0c\u5404\u4eba\u504f\u884c\u5df1\u8def\u3002\u8036\u548c\u534e\u4f7f\u6211\u4eec\u4f17\u4eba\u7684\u7f6a\u5b7d\u90fd\u5f52\u5728\u4ed6\u8eab\u4e0a\u3002");
			addVerse("Ephesians", "\u4ee5\u5f17\u6240\u4e66", 3, 20,
					"Now to him who is able to do immeasurably more than all we ask or imagine, according to his power that is at work within us,",
					"\u795e\u80fd\u7167\u7740\u8fd0\u884c\u5728\u6211\u4eec\u5fc3\u91cc\u7684\u5927\u529b\uff0c\u5145\u5145\u8db3\u8db3\u7684\u6210\u5c31\u4e00\u5207\u8d85\u8fc7\u6211\u4eec\u6240\u6c42\u6240\u60f3\u7684\u3002");
			// Index 61 (Philippians 4:19), at index 60 in the traditional list.
			addVerse("Philippians", "\u8153\u7acb\u6bd4\u4e66", 4, 19,
					"And my God will meet all your needs according to the riches of his glory in Christ Jesus.",
					"\u6211\u7684\u795e\u5fc5\u7167\u4ed6\u8363\u8000\u7684\u4e30\u5bcc\uff0c\u5728\u57fa\u7763\u8036\u7a23\u91cc\uff0c\u4f7f\u4f60\u4eec\u4e00\u5207\u6240\u9700\u7528\u7684\u90fd\u5145\u8db3\u3002");
			addVerse("John", "\u7ea6\u7ff0\u798f\u97f3", 14, 27,
					"Peace I leave with you; my peace I give you. I do not give to you as the world gives. Do not let your hearts be troubled and do not be afraid.",
					"\u6211\u7559\u4e0b\u5e73\u5b89\u7ed9\u4f60\u4eec\uff0c\u6211\u5c06\u6211\u7684\u5e73\u5b89\u8d50\u7ed9\u4f60\u4eec\u3002\u6211\u6240\u8d50\u7684\uff0c\u4e0d\u50cf\u4e16\u4eba\u6240\u8d50\u7684\u3002\u4f60\u4eec\u5fc3\u91cc\u4e0d\u8981\u5fe7\u6101\uff0c\u4e5f\u4e0d\u8981\u80c6\u602f\u3002");
			addVerse("James", "\u96c5\u5404\u4e66", 1, 12,
					"Blessed is the one who perseveres under trial because, having stood the test, that person will receive the crown of life that the Lord has promised to those who love him.",
					"\u5fcd\u53d7\u8bd5\u63a2\u7684\u4eba\u662f\u6709\u798f\u7684\u3002\u56e0\u4e3a\u4ed6\u7ecf\u8fc7\u8bd5\u9a8c\u4ee5\u540e\uff0c\u5fc5\u5f97\u751f\u547d\u7684\u51a0\u5195\uff0c\u8fd9\u662f\u4e3b\u5e94\u8bb8\u7ed9\u90a3\u4e9b\u7231\u4ed6\u4e4b\u4eba\u7684\u3002");
			// Index 64 (Psalms 37:4); a day count of 159 gives 159 % 95 = 64.
			addVerse("Psalms", "\u8bd7\u7bc7", 37, 4, "Take delight in the LORD, and he will give you the desires of your heart.",
					"\u53c8\u8981\u4ee5\u8036\u548c\u534e\u4e3a\u4e50\u3002\u4ed6\u5c31\u5c06\u4f60\u5fc3\u91cc\u6240\u6c42\u7684\u8d50\u7ed9\u4f60\u3002");
			addVerse("Joshua", "\u7ea6\u4e66\u4e9a\u8bb0", 1, 8,
					"Keep this Book of the Law always on your lips; meditate on it day and night, so that you may be careful to do everything written in it. Then you will be prosperous and successful.",
					"\u8fd9\u5f8b\u6cd5\u4e66\u4e0d\u53ef\u79bb\u5f00\u4f60\u7684\u53e3\uff0c\u603b\u8981\u663c\u591c\u601d\u60f3\uff0c\u597d\u4f7f\u4f60\u8c28\u5b88\u9075\u884c\u8fd9\u4e66\u4e0a\u6240\u5199\u7684\u4e00\u5207\u8bdd\u3002\u5982\u6b64\uff0c\u4f60\u7684\u9053\u8def\u5c31\u53ef\u4ee5\u4ea8\u901a\uff0c\u51e1\u4e8b\u987a\u5229\u3002");
			addVerse("Isaiah", "\u4ee5\u8d5b\u4e9a\u4e66", 55, 8,
					"\u201cFor my thoughts are not your thoughts, neither are your ways my ways,\u201d declares the LORD.",
					"\u8036\u548c\u534e\u8bf4\uff0c\u6211\u7684\u610f\u5ff5\uff0c\u975e\u540c\u4f60\u4eec\u7684\u610f\u5ff5\uff0c\u6211\u7684\u9053\u8def\uff0c\u975e\u540c\u4f60\u4eec\u7684\u9053\u8def\u3002");
			// Index 67 (1 Thessalonians 5:16), at index 66 in the traditional list.
			addVerse("1 Thessalonians", "\u5e16\u6492\u7f57\u5c3c\u8fe6\u524d\u4e66", 5, 16,
					"Be joyful always;pray continually;give thanks in all circumstances, for this is God's will for you in Christ Jesus.",
					"\u8981\u5e38\u5e38\u559c\u4e50\u3002\u4e0d\u4f4f\u5730\u7977\u544a\u3002\u51e1\u4e8b\u8c22\u6069\u3002\u56e0\u4e3a\u8fd9\u662f\u795e\u5728\u57fa\u7763\u8036\u7a23\u91cc\u5411\u4f60\u4eec\u6240\u5b9a\u7684\u65e8\u610f\u3002");
			addVerse("Romans", "\u7f57\u9a6c\u4e66", 12, 2,
					"Do not conform to the pattern of this world, but be transformed by the renewing of your mind. Then you will be able to test and approve what God's will is\u2014his good, pleasing and perfect will.",
					"\u4e0d\u8981\u6548\u6cd5\u8fd9\u4e2a\u4e16\u754c\u3002\u53ea\u8981\u5fc3\u610f\u66f4\u65b0\u800c\u53d8\u5316\uff0c\u53eb\u4f60\u4eec\u5bdf\u9a8c\u4f55\u4e3a\u795e\u7684\u5584\u826f\uff0c\u7eaf\u5168\uff0c\u53ef\u559c\u60a6\u7684\u65e8\u610f\u3002");
			addVerse("1 Corinthians", "\u54e5\u6797\u591a\u524d\u4e66", 13, 13,
					"And now these three remain: faith, hope and love. But the greatest of these is love.",
					"\u5982\u4eca\u5e38\u5b58\u7684\u6709\u4fe1\uff0c\u6709\u671b\uff0c\u6709\u7231\uff0c\u8fd9\u4e09\u6837\uff0c\u5176\u4e2d\u6700\u5927\u7684\u662f\u7231\u3002");
			// Index 70 (Proverbs 3:5), picked for a day count of 9000 since 9000 % 95 = 70. In the
			// traditional list the same remainder lands on Psalms 121:1.
			addVerse("Proverbs", "\u7bb4\u8a00", 3, 5,
					"Trust in the LORD with all your heart and lean not on your own understanding;",
					"\u4f60\u8981\u4e13\u5fc3\u4ef0\u8d56\u8036\u548c\u534e\uff0c\u4e0d\u53ef\u501a\u9760\u81ea\u5df1\u7684\u806a\u660e\u3002");
			addVerse("Psalms", "\u8bd7\u7bc7", 121, 1,
					"I lift up my eyes to the mountains\u2014where does my help come from? My help comes from the LORD, the Maker of heaven and earth.",
					"\u6211\u8981\u5411\u5c71\u4e3e\u76ee\u3002\u6211\u7684\u5e2e\u52a9\u4ece\u4f55\u800c\u6765\u3002\u6211\u7684\u5e2e\u52a9\u4ece\u9020\u5929\u5730\u7684\u8036\u548c\u534e\u800c\u6765\u3002");
			addVerse("Matthew", "\u9a6c\u592a\u798f\u97f3", 28, 20, "And surely I am with you always, to the very end of the age.",
					"\u6211\u5c31\u5e38\u4e0e\u4f60\u4eec\u540c\u5728\uff0c\u76f4\u5230\u4e16\u754c\u7684\u672b\u4e86\u3002");
			// Index 73 (Jeremiah 29:11), at index 72 in the traditional list.
			addVerse("Jeremiah", "\u8036\u5229\u7c73\u4e66", 29, 11,
					"\"For I know the plans I have for you,\" declares the LORD, \"plans to prosper you and not to harm you, plans to give you hope and a future.\"",
					"\u8036\u548c\u534e\u8bf4\uff0c\u6211\u77e5\u9053\u6211\u5411\u4f60\u4eec\u6240\u6000\u7684\u610f\u5ff5\u662f\u8d50\u5e73\u5b89\u7684\u610f\u5ff5\uff0c\u4e0d\u662f\u964d\u707e\u7978\u7684\u610f\u5ff5\uff0c\u8981\u53eb\u4f60\u4eec\u672b\u540e\u6709\u6307\u671b\u3002");
			addVerse("Psalms", "\u8bd7\u7bc7", 27, 1,
					"The LORD is my light and my salvation\u2014whom shall I fear? The LORD is the stronghold of my life\u2014of whom shall I be afraid?",
					"\u8036\u548c\u534e\u662f\u6211\u7684\u4eae\u5149\uff0c\u662f\u6211\u7684\u62ef\u6551\u3002\u6211\u8fd8\u6015\u8c01\u5462\uff1f\u8036\u548c\u534e\u662f\u6211\u6027\u547d\u7684\u4fdd\u969c\u3002\u6211\u8fd8\u60e7\u8c01\u5462\uff1f");
			addVerse("Micah", "\u5f25\u8fe6\u4e66", 6, 8,
					"He has shown you, O mortal, what is good. And what does the LORD require of you? To act justly and to love mercy and to walk humbly with your God.",
					"\u4e16\u4eba\u54ea\uff0c\u8036\u548c\u534e\u5df2\u6307\u793a\u4f60\u4f55\u4e3a\u5584\u3002\u4ed6\u5411\u4f60\u6240\u8981\u7684\u662f\u4ec0\u4e48\u5462\uff1f\u53ea\u8981\u4f60\u884c\u516c\u4e49\uff0c\u597d\u601c\u60af\uff0c\u5b58\u8c26\u5351\u7684\u5fc3\uff0c\u4e0e\u4f60\u7684\u795e\u540c\u884c\u3002");
			// Index 76 (Matthew 6:26); a day count of 171 gives 171 % 95 = 76.
			addVerse("Matthew", "\u9a6c\u592a\u798f\u97f3", 6, 26,
					"Look at the birds of the air; they do not sow or reap or store away in barns, and yet your heavenly Father feeds them. Are you not much more valuable than they?",
					"\u4f60\u4eec\u770b\u90a3\u5929\u4e0a\u7684\u98de\u9e1f\uff0c\u4e5f\u4e0d\u79cd\uff0c\u4e5f\u4e0d\u6536\uff0c\u4e5f\u4e0d\u79ef\u84c4\u5728\u4ed3\u91cc\uff0c\u4f60\u4eec\u7684\u5929\u7236\u5c1a\u4e14\u517b\u6d3b\u4ed6\u3002\u4f60\u4eec\u4e0d\u6bd4\u98de\u9e1f\u8d35\u91cd\u5f97\u591a\u5417\uff1f");
			addVerse("Ecclesiastes", "\u4f20\u9053\u4e66", 3, 1,
					"There is a time for everything, and a season for every activity under the heavens:",
					"\u51e1\u4e8b\u90fd\u6709\u5b9a\u671f\uff0c\u5929\u4e0b\u4e07\u52a1\u90fd\u6709\u5b9a\u65f6\u3002");
			addVerse("Psalms", "\u8bd7\u7bc7", 100, 4,
					"Enter his gates with thanksgiving and his courts with praise; give thanks to him and praise his name.",
					"\u5f53\u79f0\u8c22\u8fdb\u5165\u4ed6\u7684\u95e8\uff0c\u5f53\u8d5e\u7f8e\u8fdb\u5165\u4ed6\u7684\u9662\u3002\u5f53\u611f\u8c22\u4ed6\uff0c\u79f0\u9882\u4ed6\u7684\u540d\u3002");
			// Index 79 (Romans 8:28), at index 78 in the traditional list.
			addVerse("Romans", "\u7f57\u9a6c\u4e66", 8, 28,
					"And we know that in all things God works for the good of those who love him, who have been called according to his purpose.",
					"\u6211\u4eec\u6653\u5f97\u4e07\u4e8b\u90fd\u4e92\u76f8\u6548\u529b\uff0c\u53eb\u7231\u795e\u7684\u4eba\u5f97\u76ca\u5904\uff0c\u5c31\u662f\u6309\u4ed6\u65e8\u610f\u88ab\u53ec\u7684\u4eba\u3002");
			addVerse("Isaiah", "\u4ee5\u8d5b\u4e9a\u4e66", 26, 3,
					"You will keep in perfect peace those whose minds are steadfast, because they trust in you.",
					"\u575a\u5fc3\u501a\u8d56\u4f60\u7684\uff0c\u4f60\u5fc5\u4fdd\u5b88\u4ed6\u5341\u5206\u5e73\u5b89\uff0c\u56e0\u4e3a\u4ed6\u501a\u9760\u4f60\u3002");
			addVerse("Psalms", "\u8bd7\u7bc7", 91, 1,
					"Whoever dwells in the shelter of the Most High will rest in the shadow of the Almighty.",
					"\u4f4f\u5728\u81f3\u9ad8\u8005\u9690\u5bc6\u5904\u7684\uff0c\u5fc5\u4f4f\u5728\u5168\u80fd\u8005\u7684\u836b\u4e0b\u3002");
			// Index 82 (Matthew 6:33); a day count of 177 gives 177 % 95 = 82.
			addVerse("Matthew", "\u9a6c\u592a\u798f\u97f3", 6, 33,
					"But seek first his kingdom and his righteousness, and all these things will be given to you as well.",
					"\u4f60\u4eec\u8981\u5148\u6c42\u4ed6\u7684\u56fd\u548c\u4ed6\u7684\u4e49\uff0c\u8fd9\u4e9b\u4e1c\u897f\u90fd\u8981\u52a0\u7ed9\u4f60\u4eec\u4e86\u3002");
			addVerse("Psalms", "\u8bd7\u7bc7", 139, 14,
					"I praise you because I am fearfully and wonderfully made; your works are wonderful, I know that full well.",
					"\u6211\u8981\u79f0\u8c22\u4f60\uff0c\u56e0\u6211\u53d7\u9020\u5947\u5999\u53ef\u754f\u3002\u4f60\u7684\u4f5c\u4e3a\u5947\u5999\uff0c\u8fd9\u662f\u6211\u5fc3\u6df1\u77e5\u9053\u7684\u3002");
			addVerse("Isaiah", "\u4ee5\u8d5b\u4e9a\u4e66", 9, 6,
					"For to us a child is born, to us a son is given, and the government will be on his shoulders. And he will be called Wonderful Counselor, Mighty God, Everlasting Father, Prince of Peace.",
					"\u56e0\u6709\u4e00\u5a74\u5b69\u4e3a\u6211\u4eec\u800c\u751f\uff0c\u6709\u4e00\u5b50\u8d50\u7ed9\u6211\u4eec\u3002\u653f\u6743\u5fc5\u62c5\u5728\u4ed6\u7684\u80a9\u5934\u4e0a\u3002\u4ed6\u540d\u79f0\u4e3a\u5947\u5999\uff0c\u7b56\u58eb\uff0c\u5168\u80fd\u7684\u795e\uff0c\u6c38\u5728\u7684\u7236\uff0c\u548c\u5e73\u7684\u541b\u3002");
			// Index 85 (Proverbs 16:3), at index 84 in the traditional list.
			addVerse("Proverbs", "\u7bb4\u8a00", 16, 3, "Commit to the LORD whatever you do, and he will establish your plans.",
					"\u4f60\u6240\u505a\u7684\uff0c\u8981\u4ea4\u6258\u8036\u548c\u534e\uff0c\u4f60\u6240\u8c0b\u7684\uff0c\u5c31\u5fc5\u6210\u7acb\u3002");
			addVerse("James", "\u96c5\u5404\u4e66", 4, 8,
					"Come near to God and he will come near to you. Wash your hands, you sinners, and purify your hearts, you double-minded.",
					"\u4f60\u4eec\u4eb2\u8fd1\u795e\uff0c\u795e\u5c31\u5fc5\u4eb2\u8fd1\u4f60\u4eec\u3002\u6709\u7f6a\u7684\u4eba\u54ea\uff0c\u8981\u6d01\u51c0\u4f60\u4eec\u7684\u624b\u3002\u5fc3\u6000\u4e8c\u610f\u7684\u4eba\u54ea\uff0c\u8981\u6e05\u6d01\u4f60\u4eec\u7684\u5fc3\u3002");
			addVerse("Romans", "\u7f57\u9a6c\u4e66", 15, 13,
					"May the God of hope fill you with all joy and peace as you trust in him, so that you may overflow with hope by the power of the Holy Spirit.",
					"\u4f46\u613f\u4f7f\u4eba\u6709\u76fc\u671b\u7684\u795e\uff0c\u56e0\u4fe1\u5c06\u8bf8\u822c\u7684\u559c\u4e50\u5e73\u5b89\uff0c\u5145\u6ee1\u4f60\u4eec\u7684\u5fc3\uff0c\u4f7f\u4f60\u4eec\u501f\u7740\u5723\u7075\u7684\u80fd\u529b\uff0c\u5927\u6709\u76fc\u671b\u3002");
			// Index 88 (Psalms 103:12); a day count of 183 gives 183 % 95 = 88.
			addVerse("Psalms", "\u8bd7\u7bc7", 103, 12,
					"As far as the east is from the west, so far has he removed our transgressions from us.",
					"\u4e1c\u79bb\u897f\u6709\u591a\u8fdc\uff0c\u4ed6\u53eb\u6211\u4eec\u7684\u8fc7\u72af\uff0c\u79bb\u6211\u4eec\u4e5f\u6709\u591a\u8fdc\u3002");
			addVerse("Proverbs", "\u7bb4\u8a00", 18, 10,
					"The name of the LORD is a fortified tower; the righteous run to it and are safe.",
					"\u8036\u548c\u534e\u7684\u540d\u662f\u575a\u56fa\u53f0\u3002\u4e49\u4eba\u5954\u5165\u4fbf\u5f97\u5b89\u7a33\u3002");
			addVerse("1 John", "\u7ea6\u7ff0\u4e00\u4e66", 4, 19, "We love because he first loved us.",
					"\u6211\u4eec\u7231\uff0c\u56e0\u4e3a\u795e\u5148\u7231\u6211\u4eec\u3002");
			// Index 91 (Psalms 19:1), at index 90 in the traditional list.
			addVerse("Psalms", "\u8bd7\u7bc7", 19, 1,
					"The heavens declare the glory of God; the skies proclaim the work of his hands.",
					"\u8bf8\u5929\u8ff0\u8bf4\u795e\u7684\u8363\u8000\u3002\u7a79\u82cd\u4f20\u626c\u4ed6\u7684\u624b\u6bb5\u3002");
			addVerse("Matthew", "\u9a6c\u592a\u798f\u97f3", 5, 16,
					"In the same way, let your light shine before others, that they may see your good deeds and glorify your Father in heaven.",
					"\u4f60\u4eec\u7684\u5149\u4e5f\u5f53\u8fd9\u6837\u7167\u5728\u4eba\u524d\uff0c\u53eb\u4ed6\u4eec\u770b\u89c1\u4f60\u4eec\u7684\u597d\u884c\u4e3a\uff0c\u4fbf\u5c06\u8363\u8000\u5f52\u7ed9\u4f60\u4eec\u5728\u5929\u4e0a\u7684\u7236\u3002");
			addVerse("Deuteronomy", "\u7533\u547d\u8bb0", 31, 6,
					"Be strong and courageous. Do not be afraid or terrified because of them, for the LORD your God goes with you; he will never leave you nor forsake you.",
					"\u4f60\u4eec\u5f53\u521a\u5f3a\u58ee\u80c6\uff0c\u4e0d\u8981\u5bb3\u6015\uff0c\u4e5f\u4e0d\u8981\u60ca\u60f6\uff0c\u56e0\u4e3a\u8036\u548c\u534e\u4f60\u4eec\u7684\u795e\u4e0e\u4f60\u4eec\u540c\u53bb\u3002\u4ed6\u5fc5\u4e0d\u6487\u4e0b\u4f60\uff0c\u4e5f\u4e0d\u4e22\u5f03\u4f60\u3002");
			// Index 94 is the last entry. With 95 entries, the daily remainder on this branch runs
			// from 0 to 94.
			addVerse("Psalms", "\u8bd7\u7bc7", 32, 8,
					"I will instruct you and teach you in the way you should go; I will counsel you with my loving eye on you.",
					"\u6211\u8981\u6559\u5bfc\u4f60\uff0c\u6307\u793a\u4f60\u5f53\u884c\u7684\u8def\u3002\u6211\u8981\u5b9a\u775b\u5728\u4f60\u8eab\u4e0a\u529d\u6212\u4f60\u3002");
		}
	}

	/**
	 * Data holder for one entry. It holds a VerseReference carrying the English book, chapter and
	 * verse, plus the Chinese book name and the two texts. As a non-static inner class, each
	 * instance refers to the BibleVerses that created it, and code outside this class can create
	 * one only through an instance, as outer.new Verse(). All fields are mutable, and the getters
	 * return the stored objects themselves.
	 */
	public class Verse {
		/**
		 * Single source of chapter and verse for both languages. Its book field holds the English
		 * name and is used only for English output.
		 */
		public VerseReference reference;
		/**
		 * Package-private, unlike the other fields, so code outside this package cannot read the
		 * Chinese book name directly and sees it only inside text from formatVerse.
		 */
		String chineseBook;
		/**
		 * Chosen by buildVerseText when the locale's language is English.
		 */
		public String englishText;
		/**
		 * Chosen for every other locale, including a null locale.
		 */
		public String chineseText;
	}
}
