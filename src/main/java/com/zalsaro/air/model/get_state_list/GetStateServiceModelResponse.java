package com.zalsaro.air.model.get_state_list;

import java.util.List;

/** Reply of the state list request (Gson): {status, data: [{stateName}]}. */
public class GetStateServiceModelResponse {

    private String status;
    private List<State> data;

    public String getStatus() {
        return status;
    }

    public List<State> getData() {
        return data;
    }

    public static class State {

        private String stateName;

        public String getStateName() {
            return stateName;
        }
    }
}
