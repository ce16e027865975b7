package com.miratix.sport.amap;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * One recorded workout. pathLines holds its segments, and each segment is a list of location
 * fixes. Distance and duration are kept as strings; toString labels them as metres and seconds.
 */
public class PathRecord {
	// 记录的每段的列表
	private List<List<AMapLocation>> pathLines = new ArrayList<List<AMapLocation>>();
	private AMapLocation startLocation;
	private AMapLocation endLocation;
	private String startTime;
	private String endTime;
	private String duration;
	private String distance;
	private String pathId;
	private String pathData;

	/**
	 * 设置终点位置
	 * 
	 * @param endLocation
	 */
	public void setEndLocation(AMapLocation endLocation) {
		this.endLocation = endLocation;
	}

	/**
	 * 设置运动开始地位置
	 * 
	 * @param startLocation
	 */
	public void setStartLocation(AMapLocation startLocation) {
		this.startLocation = startLocation;
	}

	public String getDistance() {
		return distance;
	}

	public String getDuration() {
		return duration;
	}

	public AMapLocation getEndLocation() {
		return endLocation;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getPathData() {
		return pathData;
	}

	/**
	 * Returns the stored list itself, so callers that change it also change this record.
	 */
	public List<List<AMapLocation>> getPathLines() {
		return pathLines;
	}

	/**
	 * 得到起始点
	 * 
	 * @return
	 */
	public AMapLocation getStartLocation() {
		return startLocation;
	}

	@Override
	public String toString() {
		// Calls size() on pathLines, so this throws if setPathLines was given null.
		return "pathLinesSize:" + getPathLines().size() + ",distance:"
				+ getDistance() + "m, duration:" + getDuration() + "s";
	}

	/**
	 * 设置各段路径列表
	 * 
	 * @param pathLines
	 */
	public void setPathLines(List<List<AMapLocation>> pathLines) {
		// Keeps the given list rather than a copy. It must not be null if toString will be used.
		this.pathLines = pathLines;
	}

	/**
	 * 原始数据id
	 * 
	 * @return
	 */
	public String getPathId() {
		return pathId;
	}

	/**
	 * 配置距离信息
	 * 
	 * @param distance
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * 配置时间信息
	 * 
	 * @param duration
	 */
	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * 设置原始数据
	 *
	 * @param pathData
	 */
	public void setPathData(String pathData) {
		this.pathData = pathData;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setPathId(String pathId) {
		this.pathId = pathId;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * The run screens read a record's date from pathId, its pace from endTime and its calories
	 * from pathData, as MyRunDataActivity and RunByManyActivity fill them; the single run screen
	 * fills them through these three.
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
		this.pathId = startTime;
	}

	public void setSpeed(String speed) {
		this.endTime = speed;
	}

	public void setCalorie(String calorie) {
		this.pathData = calorie;
	}
}
