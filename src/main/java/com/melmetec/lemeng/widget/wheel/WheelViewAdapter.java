package com.melmetec.lemeng.widget.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel items adapter.
 */

public interface WheelViewAdapter {
	
	
	  /** 
	    * 获取项数 
	    *  
	    * @return 项数
	    *  
	    */  
	int getItemsCount();
	
	
	 /** 
	    * 获取View（项） 
	    *  
	    * @param index itemIndex
	    *      
	    * @param cachedView 获得项的缓存View
	    *  
	    * @param parent 获得父类Item的视图
	    *  
	    * @return parent中第index项的视图
	    *  
	    */  
	View getItem(int index, View cachedView, ViewGroup parent);
	    
	  /** 
	    * 获取空Item（项） 
	    *  
	    * @param cachedView  获得空项的缓存视图
	    *      
	    * @param parent 获得父类Item的视图
	    *  
	    */ 
	
	View getEmptyItem(View cachedView, ViewGroup parent);
	
	  /** 
	    * 添加观察者接口 
	    *  
	    * @param observer 
	    *      The observer to register
	    *  
	    */ 
	void registerDataSetObserver(DataSetObserver observer);
	
	  /** 
	    * 移除观察者接口 
	    *  
	    * @param observer 
	    *      The observer to unregister
	    */ 
	void unregisterDataSetObserver(DataSetObserver observer);
}
