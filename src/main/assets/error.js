// Evaluated by AppletView when a mini-app page fails to load: a plain error text in its place.
document.documentElement.innerHTML = '<body><p style="text-align:center;margin-top:40%;color:#999999">页面加载失败</p></body>';
