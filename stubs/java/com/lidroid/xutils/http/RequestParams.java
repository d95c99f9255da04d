// Stand-in for xUtils 2 (com.lidroid.xutils.http.RequestParams): headers, query string parameters and a body entity.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;

public class RequestParams {

	final Map<String, String> headers = new LinkedHashMap<String, String>();
	final List<String[]> queryStringParams = new ArrayList<String[]>();
	InputStreamUploadEntity bodyEntity;

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new String[] { name, value });
	}

	public void setBodyEntity(InputStreamUploadEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}
}
