package unnamed;

final class LoginCallbackAdapter implements JsonResponseListener {
    final LoginCallback callback;

    LoginCallbackAdapter(LoginCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onResponse( int resultCode, String body)
    {
        // Success needs resultCode 1 and a body containing "code":100. When resultCode is 1,
        // body must be non-null. Any other outcome clears currentUser before reporting
        // false.
        if ( resultCode == 1 && body.contains( "\"code\":100") )
        {
            if ( this.callback != null )
                this.callback.onResult( true);
        }
        else
        {
            AppUtils.currentUser = null;
            if ( this.callback != null )
                this.callback.onResult( false);
        }
    }
}
