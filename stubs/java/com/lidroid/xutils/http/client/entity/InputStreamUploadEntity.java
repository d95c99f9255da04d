// Stand-in for xUtils 2 (com.lidroid.xutils.http.client.entity.InputStreamUploadEntity): a request body read from a stream.
package com.lidroid.xutils.http.client.entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InputStreamUploadEntity {

	private final InputStream content;

	public InputStreamUploadEntity(InputStream inputStream, long length) {
		// length is dropped: writeTo sends the whole stream, whereas xUtils reads only length
		// bytes and reports it as the content length.
		this.content = inputStream;
	}

	/** Copies the stream into out and closes the stream. */
	public void writeTo(OutputStream out) throws IOException {
		try {
			byte[] buf = new byte[4096];
			int n;
			while ((n = content.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			content.close();
		}
	}
}
