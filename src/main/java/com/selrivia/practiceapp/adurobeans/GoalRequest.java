package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("set_goal", "get_user_bookmark" or "settnc"); param is sent empty except for set_goal.
 */
public class GoalRequest extends Audro {

    private Goalparams param;

    public Goalparams getParam() {
        return param;
    }

    public void setParam(Goalparams param) {
        this.param = param;
    }

    /**
     * Goal parameters: the goal id and the 1-based duration id.
     */
    public static class Goalparams {

        private int goal_id;
        private int duration_id;

        public int getGoal_id() {
            return goal_id;
        }

        public void setGoal_id(int goal_id) {
            this.goal_id = goal_id;
        }

        public int getDuration_id() {
            return duration_id;
        }

        public void setDuration_id(int duration_id) {
            this.duration_id = duration_id;
        }
    }
}
