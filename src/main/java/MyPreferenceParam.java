/**
 * Holds general refresh and search settings with defaults: refresh on every 60 seconds, no search
 * retry and a search time of 3. The setters store values unchecked, and the int getters turn
 * disabled or non-positive settings into 0.
 */
public class MyPreferenceParam {
	private boolean general_refresh_on = true;
	private int general_refresh_time = 60; //Unit second
	private boolean general_search_retry = false;
	private int general_search_time = 3;
	
	boolean getGeneralRefreshOn(){
		return general_refresh_on;
	}
	
	int getGeneralRefreshTime(){
		int result = 0;
		// For example, refresh off with time 60 returns 0, and refresh on with time -5 also
		// returns 0.
		if(general_refresh_on && general_refresh_time > 0){
			result = general_refresh_time;
		}
		return result;
	}
	
	boolean getGeneralSearchRetry(){
		return general_search_retry;
	}
	
	int getGeneralSearchTime(){
		int result = 0;
		if(general_search_time > 0){
			result = general_search_time;
		}
		return result;
	}
	
	void setGeneralRefreshOn(boolean general_refresh_on){
		this.general_refresh_on = general_refresh_on;
	}
	void setGeneralRefreshTime(int general_refresh_time){
		this.general_refresh_time = general_refresh_time;
	}
	void setGeneralSearchRetry(boolean general_search_retry){
		this.general_search_retry = general_search_retry;
	}
	void setGeneralSearchTime(int general_search_time){
		this.general_search_time = general_search_time;
	}
	
}
