// Stand-in for the Agora RTM SDK (io.agora.rtm): result of a request.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
