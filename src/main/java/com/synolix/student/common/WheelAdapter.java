package com.synolix.student.common;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
	
	/**
     * Gets maximum label length.
     * @return the maximum length of label can be less then actual. Return zero if there is no constraints.
     */
	public int getMaximumLength();
	
	/** 获取数据项数量
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Gets a wheel item by its index
     * @param index the item index
     * @return the wheel item label
     */
    public String getItem(int index);
    
}
