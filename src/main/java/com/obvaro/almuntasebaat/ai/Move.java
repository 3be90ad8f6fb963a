package com.obvaro.almuntasebaat.ai;

/**
 * Helper {@link Object} to represent a single computed AI move.
 */
class Move {

    private final int mColumn;
    private final int mScore;


	/* constructors */

    /**
     * Constructor.
     *
     * @param pColumn pColumn to place the playing movement.
     * @param pScore  Current Scoring based on the placement.
     */
    public Move(final int pColumn, final int pScore) {
        mColumn = pColumn;
        mScore = pScore;
    }


	/* methods */

    public int getColumn() {
        return mColumn;
    }

    public int getScore() {
        return mScore;
    }
}
