package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("get_goal").
 */
public class GetGoal extends Audro {
}
