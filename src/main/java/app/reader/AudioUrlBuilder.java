/*
 * Picks the audio URL for the chapter held in MyApp.currentBook and MyApp.currentChapter.
 * getAudioUrl chooses between the service URL from MyApp.nivAudioUrls and two formatted remote
 * paths built by buildUrlForSource4 and buildUrlForSource13. The static flags forceSource and
 * useOnlineSource, MyApp.displayMode and VerseTextHelper.useAltAudio decide which one is used.
 * Every builder returns null when MyApp.nivBible is null.
 */
package app.reader;

import talravia.god.father.chinesebible.MyApp;

public abstract class AudioUrlBuilder {
    /**
     * When true, useOnlineSource alone decides between the service URL and the formatted paths, in
     * place of the displayMode 1 test.
     */
    public static boolean forceSource = false;
    public static boolean useOnlineSource = false;

    /**
     * Apart from the online choice, both branches pick the same way: displayMode 0 always gets
     * buildUrlForSource4, and other modes get buildUrlForSource13 only when useAltAudio is set.
     */
    public static String getAudioUrl() {
        if (forceSource) {
            if (useOnlineSource) {
                return getServiceUrl();
            } else {
                if (MyApp.displayMode == 0) {
                    return buildUrlForSource4();
                }
                if (VerseTextHelper.useAltAudio == true) {
                    return buildUrlForSource13();
                } else {
                    return buildUrlForSource4();
                }
            }
        }

        if (1 == MyApp.displayMode) {
            return getServiceUrl();
        } else {
            if (MyApp.displayMode == 0) {
                return buildUrlForSource4();
            }
            if (VerseTextHelper.useAltAudio) {
                return buildUrlForSource13();
            } else {
                return buildUrlForSource4();
            }
        }
    }

    private static String getServiceUrl() {
        if (MyApp.nivBible == null) {
            return null;
        }

        // Hands the current book name and chapter to NivAudioUrlBuilder.getAudioUrl, which needs
        // its audio list loaded first.
        return MyApp.nivAudioUrls.getAudioUrl(MyApp.currentBook, MyApp.currentChapter);
    }

    private static String buildUrlForSource4() {
        if (MyApp.nivBible == null) {
            return null;
        } else {
            String strFmt = "http://wordproaudio.org/bibles/app/audio/4/%d/%d.mp3";
            int iIndexFile = MyApp.nivBible.indexOfBook(MyApp.currentBook);
            if (-1 == iIndexFile) {
                return null;
            }

            // The book's position is shifted up by one before formatting, so position 0 with
            // chapter 5 gives a path ending in /1/5.mp3; an unknown book returns null.
            ++iIndexFile;
            return String.format(strFmt, iIndexFile, MyApp.currentChapter);
        }
    }

    private static String buildUrlForSource13() {
        if (MyApp.nivBible == null) {
            return null;
        } else {
            String strFmt = "http://wordproaudio.org/bibles/app/audio/13/%d/%d.mp3";
            int iIndexFile = MyApp.nivBible.indexOfBook(MyApp.currentBook);
            if (-1 == iIndexFile) {
                return null;
            }

            ++iIndexFile;
            // Same shift and the same not-found rule as buildUrlForSource4; only the path prefix
            // differs.
            return String.format(strFmt, iIndexFile, MyApp.currentChapter);
        }
    }
}
