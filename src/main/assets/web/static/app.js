(function () {
  var app = document.getElementById('app');
  app.innerHTML = '<a href="pvapp://app?method=location&callbackId=1">定位</a>';
})();
