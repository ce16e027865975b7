/*
 * Converts recorded AMap location tracks to and from a compact text form, and into per-segment
 * lists for drawing. A track is a list of segments, and each segment is a list of points.
 * encodePathLines writes each point through encodeLocation. decodePathLines reverses it by
 * splitting on "*" between segments, ";" between points and "," inside a point, then passing each
 * piece to decodeLocation. toSpeedLists and toLatLngLists keep the same nesting, so index i,j
 * refers to the same point in all three structures.
 */
package com.miratix.sport.amap;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本转换工具类
 *
 * 将轨迹点与文本格式互相转换
 *
 */
public class PathConverter {
	/**
	 * 编码格式 double,double,float;...;...;
	 *
	 * @param location
	 * @return
	 */
	public static String encodeLocation(AMapLocation location) {
		// Field order is longitude, latitude, speed, and decodeLocation reads them back by
		// position 0, 1 and 2, so both must change together. Example: longitude 116.4, latitude
		// 39.9 and speed 1.5 give "116.4,39.9,1.5".
		return location.getLongitude() + "," + location.getLatitude() + ","
				+ location.getSpeed();
	}

	/**
	 * 解析出多分paths
	 *
	 * @param allPath
	 * @return
	 */
	public static List<List<AMapLocation>> decodePathLines(String allPath) {
		// Empty input yields null, not an empty list, so an encoded empty track ("") does not
		// decode back to an empty list.
		if (allPath == null || allPath.equals("") || allPath.equals("[]")) {
			return null;
		}
		/*
		 * 由于是多个path，所以用*分割各个path，用;分割各个点，每个点的内部用,
		 */
		List<List<AMapLocation>> pathLines = new ArrayList<List<AMapLocation>>();
		String[] paths = allPath.split("\\*");
		for (String path : paths) {
			List<AMapLocation> tmpList = new ArrayList<AMapLocation>();
			String[] tmps = path.split(";");
			for (String t : tmps) {
				// An empty piece, such as the one between ";;", decodes to null and is still added
				// to the segment.
				AMapLocation p = decodeLocation(t); // 将字符串，转换成点
				tmpList.add(p);
			}
			pathLines.add(tmpList);
		}
		return pathLines;
	}

	/**
	 * 将多次定位采样的list数组，合成一个String
	 *
	 * @param pathLines
	 * @return
	 */
	public static String encodePathLines(List<List<AMapLocation>> pathLines) {
		if (pathLines == null || pathLines.size() == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0;i <pathLines.size(); i++){
			List<AMapLocation> pathLine = pathLines.get(i);
			for (int j = 0;j<pathLine.size();j++){
				AMapLocation point = pathLine.get(j);
				String pointStr = PathConverter
						.encodeLocation(point);
				// Separators go only between items, so segments [[a,b],[c]] become "a;b*c".
				if (j < pathLine.size() - 1) {
					sb.append(pointStr).append(";");
				} else {
					sb.append(pointStr);
				}
			}
			if (i < pathLines.size()
					- 1) {
				sb.append("*");
			}
		}
		return sb.toString();
	}

	/**
	 * 将对应的location字符串，解析成location
	 *
	 * @param point
	 * @return
	 */
	public static AMapLocation decodeLocation(String point) {
		if (point == null || point.equals("") || point.equals("[]")) {
			return null; // 为空返回空
		}
		// Fewer than three comma-separated parts throws ArrayIndexOutOfBoundsException, and a part
		// that is not a number throws NumberFormatException; neither is caught here.
		String[] position = point.split(",");
		AMapLocation p = new AMapLocation("gps");
		p.setLongitude(Double.parseDouble(position[0]));
		p.setLatitude(Double.parseDouble(position[1]));
		p.setSpeed(Float.parseFloat(position[2]));
		return p;
	}

	/**
	 * 获取speedList
	 *
	 * @param allPoints
	 * @return
	 */
	public static List<List<Float>> toSpeedLists(
			List<List<AMapLocation>> allPoints) {
		List<List<Float>> speedList = new ArrayList<List<Float>>();

		for (int i = 0; i < allPoints.size(); i++) {
			List<Float> spList = new ArrayList<Float>();
			List<AMapLocation> subList = allPoints.get(i);
			for (int j = 0; j < subList.size(); j++) {
				AMapLocation p = subList.get(j);
				spList.add(p.getSpeed());
			}
			speedList.add(spList);
		}
		return speedList;
	}

	/**
	 * 将List<List<AMapLocation>> 转换成List<List<LatLng>>
	 *
	 * @param allPoints
	 * @return
	 */
	public static List<List<LatLng>> toLatLngLists(
			List<List<AMapLocation>> allPoints) {
		List<List<LatLng>> latLngLists = new ArrayList<List<LatLng>>();
		for (int i = 0; i < allPoints.size(); i++) {
			List<LatLng> subLatLngList = new ArrayList<LatLng>();
			List<AMapLocation> subList = allPoints.get(i);
			for (int j = 0; j < subList.size(); j++) {
				AMapLocation p = subList.get(j);
				double latitude = p.getLatitude();
				double longitude = p.getLongitude();
				// LatLng takes latitude first, the reverse of the order used in the text encoding.
				LatLng latLng = new LatLng(latitude, longitude);
				subLatLngList.add(latLng);
			}
			latLngLists.add(subLatLngList);
		}
		return latLngLists;
	}
}
