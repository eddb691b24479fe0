// Stand-in for com.loopeer.itemtouchhelperextension.Extension (library not served by any registry here),
// written from the app's view holders: a swipeable view holder tells how wide its action container is.
package com.loopeer.itemtouchhelperextension;

public interface Extension {

    float getActionWidth();
}
