package JalviRel.App;

public class Globals {
	
	/**
	 * Static, so the flag lasts for the process and is shared by all callers.
	 */
	private static boolean isConfigurationUpdate = false;

	// Getter and setter methods for isConfigurationUpdate variable
	public static boolean getIsConfigurationUpdate() {
		return isConfigurationUpdate;
	}
	public static void setIsConfigurationUpdate(boolean isUpdate) {
		isConfigurationUpdate = isUpdate;
	}	
	
}
