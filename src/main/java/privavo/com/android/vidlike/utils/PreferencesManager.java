package privavo.com.android.vidlike.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * The shared instance from getInstance. The public constructor can still create separate
	 * instances over the same file.
	 */
	private static PreferencesManager instance;

	/**
	 * preference相关的操作
	 */
	public PreferencesManager(Context conext) {
		init(conext);
	}

	/**
	 * 初始化相关变量
	 * 
	 * @param conext
	 */
	public void init(Context conext) {
		
		// Fills only missing fields, so a later call with another context keeps the first
		// preferences. Mode 0 is MODE_PRIVATE.
		if(preferences == null || editor == null){
			try {
				preferences = conext.getSharedPreferences("preference_vidbody", Context.MODE_PRIVATE); 
				editor = preferences.edit();
			} catch (Exception e) {
			}
		}

	}

	public static PreferencesManager getInstance(Context conext) {
		if (instance == null) {
			instance = new PreferencesManager(conext);
		}
		// Runs on every call but changes nothing once both fields are set.
		instance.init(conext);
		return instance;
	}

	/**
	 * 向preference中写入Boolean类型值
	 * 
	 * @param name
	 * @param value
	 */
	public void putBoolean(String name, boolean value) {
		editor.putBoolean(name, value);
		// commit() writes synchronously and blocks until the file is stored.
		editor.commit();
	}

	/**
	 * 向preference中读取Boolean类型值
	 * 
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	public boolean getBoolean(String name, boolean defaultValue) {
		return preferences.getBoolean(name, defaultValue);
	}

	/**
	 * 向preference中读取String类型值
	 * 
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	public String getString(String name, String defaultValue) {
		return preferences.getString(name, defaultValue);
	}

	public String getString(String name) {
		// A missing key returns "0", not null.
		return preferences.getString(name, "0");
	}

	/**
	 * 向preference中写入String类型值
	 * 
	 * @param name
	 * @param value
	 */
	public void putString(String name, String value) {
		editor.putString(name, value);
		editor.commit();
	}

	/**
	 * 从preference中移除某个值
	 * @param name
	 */
	public void remove(String name){
		editor.remove(name);
		editor.commit();
	}
	
	/**
	 * 存储内存
	 */
	public void saveMemory(String data){
		putString("memory", data);
	}
	
	/**
	 * 保存缩略图数组
	 * @param tabShots 缩略图数组
	 */
	public void saveShotArray(String tabShots) {
		putString("tabs_shot_array", tabShots);  
	}
	
	/**
	 * 保存标题数组
	 * @param tabTitles 标题数组
	 */
	public void saveTitleArray(String tabTitles) {
		putString("tabs_title_array", tabTitles);
	}
	
	/**
	 * 保存 Tab 实体对象
	 * @param tabEntitys Tab 实体数组
	 */
	public void saveEntityArray(String tabEntitys) {
		putString("tabs_enpity_array", tabEntitys);
	}
	
	/**
	 * 得到 Tab 实体数组
	 */
	public String getEntityArray() {
		// Defaults to "[]" when nothing is saved. The key must stay spelled as in saveEntityArray.
		return instance.getString("tabs_enpity_array","[]");
	}
}
