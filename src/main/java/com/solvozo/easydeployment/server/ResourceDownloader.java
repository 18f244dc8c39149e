/*
 * Serves a classpath resource whose path is the servlet path joined with the request's path info,
 * streaming its bytes to the response in 4096-byte chunks. Checks run in order and each ends the
 * request with an error: missing path info gives 400, any ".." segment gives 403, a path without a
 * container MIME mapping gives 403, and a resource that cannot be opened gives 404.
 */
package com.solvozo.easydeployment.server;

import com.canoo.common.ClassUtilities;
import com.solvozo.base.shared.logging.Logger;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Write the contents of the resource denoted by the servlet path and the path info of the request to the response.
 *
 */
public class ResourceDownloader extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(ResourceDownloader.class);

	private static final int BUFFER_SIZE = 4096;

	@Override
	protected void doGet(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {

		String pathInfo = request.getPathInfo();
		if (pathInfo == null) {
			LOG.warning("No path info has been specified.");
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "No path info has been specified.");
			return;
		}

		// Runs before the path is joined, so a request like "/lib/../x.jar" (segments "", "lib",
		// "..", "x.jar") is refused with 403 and never resolved.
		if (leavesServletPath(pathInfo)) {
			LOG.warning(String.format("Path info '%s' points outside of the servlet path.", pathInfo));
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}

		String resourcePath = request.getServletPath() + pathInfo;
		// A missing MIME mapping refuses the resource, so only extensions the container knows can
		// be served.
		String mimeType = getServletContext().getMimeType(resourcePath);
		if (mimeType == null) {
			LOG.warning(String.format("No mime-type specified for resource path '%s'.", resourcePath));
			response.sendError(HttpServletResponse.SC_FORBIDDEN, "Only file that have a mime-type mapping can be accessed, No mime type defined for '" + resourcePath + "'.");
			return;
		}
		// The content type is set before any body bytes are written, because headers cannot change
		// once output is committed.
		response.setContentType(mimeType);

		InputStream file = ClassUtilities.getResourceAsStream(resourcePath, getClass());
		if (file != null) {
			LOG.finer(String.format("Resource path '%s' found. Starting sending...", resourcePath));
			try {
				byte[] buffer = new byte[BUFFER_SIZE];
				int len = file.read(buffer);
				// read returns -1 only at end of stream; writing just len bytes keeps stale bytes
				// of a partly filled last buffer out of the response.
				while (len >= 0) {
					response.getOutputStream().write(buffer, 0, len);
					len = file.read(buffer);
				}
			} finally {
				// Closing in finally releases the resource stream even when writing to the client
				// fails.
				file.close();
			}
			return;
		}

		LOG.warning(String.format("Resource path '%s' could not be found.", resourcePath));
		response.sendError(HttpServletResponse.SC_NOT_FOUND);
	}

	private static boolean leavesServletPath(String pathInfo) {
		// Splits on both '/' and '\', and trims each segment, so " .. " also counts as a parent
		// step.
		for (String segment : pathInfo.split("[/\\\\]")) {
			if ("..".equals(segment.trim())) {
				return true;
			}
		}
		return false;
	}

}
