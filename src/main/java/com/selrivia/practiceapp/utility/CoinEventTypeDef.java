package com.selrivia.practiceapp.utility;

/**
 * Event types of the coin rows (Coin_Synch_Table, CoinSynchBean.event_type): what kind of
 * exercise earned the coin.
 */
public final class CoinEventTypeDef {

    public static final int QUIZ_EVENT = 1;
    public static final int SPEED_READING_EVENT = 2;
    public static final int ASSESMENT_EVENT = 3;

    private CoinEventTypeDef() {
    }
}
