/*
 * Row wrapper for RankAdapter; an entry with rank 0 draws the column titles.
 */
package rank;

import app.net.RankManager;

/**
 * One row of a rank list. An entry with rank 0 is the column header.
 */
public class RankItem {
    public RankManager.RankEntry entry;
}
