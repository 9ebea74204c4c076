// Stand-in for the TB ad SDK's RewardPosition (com.tb.mob.bean), written from the app's callers.
package com.tb.mob.bean;

/**
 * A reward video that finished loading and waits to be shown (never produced: no ads here).
 */
public class RewardPosition {
}
