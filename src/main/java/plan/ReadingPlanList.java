/*
 * Only a namespace for ReadingPlanHost, the interface through which a hosting screen receives the
 * list position of the picked chapter.
 */
package plan;

/**
 * The reading plan's list of the day's chapters, as the header's adapter shows it.
 */
public class ReadingPlanList {

    /**
     * The screen hosting the plan list: it opens the chapter at a list position when the reader
     * picks one.
     */
    public interface ReadingPlanHost {
        void onPlanItemSelected(int position);
    }
}
