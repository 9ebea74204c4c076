// The mini-app bridge, evaluated by AppletView at each page start.
// The page calls the app with NativeAndroid.call(method, params, success, error), which goes to
// Native.callAndroid(method, params, id) (AppleJs); the app answers through NativeAndroid.callJs({id, method, params})
// with method 'success' or 'error'. When the page has finished, the app calls NativeAndroid.jsLoad({path, query}),
// handed on to NativeAndroid.onLoad if the page sets it; push messages come to wzp.onMessage({data}), which the page sets.
window.NativeAndroid = {
    page: null,
    lastId: 0,
    callbacks: {},
    call: function (method, params, success, error) {
        var id = ++NativeAndroid.lastId;
        NativeAndroid.callbacks[id] = {success: success, error: error};
        Native.callAndroid(method, JSON.stringify(params || {}), id);
    },
    callJs: function (res) {
        var callback = NativeAndroid.callbacks[res.id];
        delete NativeAndroid.callbacks[res.id];
        if (callback && callback[res.method]) callback[res.method](res.params);
    },
    jsLoad: function (page) {
        NativeAndroid.page = page;
        if (NativeAndroid.onLoad) NativeAndroid.onLoad(page);
    }
};
window.wzp = window.wzp || {onMessage: function (msg) {}};
