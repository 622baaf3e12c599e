package com.facebook;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Facebook's Graph API server, which can't be had here: every request the SDK sends
 * (app settings, app events, app links) is recorded in {@link #requests}, printed, and answered
 * with an error response, so no run reaches the network.
 */
@Implements(GraphRequest.class)
public class ShadowGraphRequest {
    public static final List<GraphRequest> requests = Collections.synchronizedList(new ArrayList<GraphRequest>());

    @Implementation
    protected static List<GraphResponse> executeBatchAndWait(GraphRequestBatch batch) {
        for (GraphRequest request : batch) {
            requests.add(request);
            System.out.println("Facebook server <- " + request.getGraphPath() + " " + body(request));
        }
        return GraphResponse.constructErrorResponses(new ArrayList<GraphRequest>(batch), null,
                new FacebookException("Facebook's server is not reachable here"));
    }

    /** The request's parameters as text, byte arrays (such as the app events file) read as UTF-8. */
    public static String body(GraphRequest request) {
        StringBuilder body = new StringBuilder();
        for (String key : request.getParameters().keySet()) {
            Object value = request.getParameters().get(key);
            body.append(key).append('=')
                    .append(value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : value)
                    .append(' ');
        }
        return body.toString();
    }
}
