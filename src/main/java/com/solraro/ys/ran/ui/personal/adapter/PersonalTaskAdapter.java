package com.solraro.ys.ran.ui.personal.adapter;

/**
 * Rewards behind a user's tasks, shown in the same reward rows as the user's reward list.
 */
public class PersonalTaskAdapter extends PersonalRewardAdapter {
}
