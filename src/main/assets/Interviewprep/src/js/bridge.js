/*
 * Helpers shared by the pages that talk to the app. The app adds its bridge to the page as
 * window.JSInterface (BaseUI.setJSInterface).
 *
 * initialise(uiType) answers a JSON string {"json": "<URI-encoded JSON>"}; appData decodes it
 * to the screen's object. A tap is sent back with setHtmlResp as {"uid": "...", "type": n}.
 */
function appData(uiType) {
    if (!window.JSInterface) {
        return null;
    }
    var wrapped = window.JSInterface.initialise(uiType);
    if (!wrapped) {
        return null;
    }
    try {
        return JSON.parse(decodeURIComponent(JSON.parse(wrapped).json));
    } catch (e) {
        return null;
    }
}

function appSend(uid, type) {
    if (window.JSInterface) {
        window.JSInterface.setHtmlResp(JSON.stringify({uid: String(uid), type: Number(type)}));
    }
}

/* Adds one tappable row (title, optional second line) to the list element. */
function addRow(list, title, sub, done, onTap) {
    var li = document.createElement('li');
    if (done) {
        li.className = 'done';
    }
    var t = document.createElement('div');
    t.className = 'title';
    t.textContent = title;
    li.appendChild(t);
    if (sub) {
        var s = document.createElement('div');
        s.className = 'sub';
        s.textContent = sub;
        li.appendChild(s);
    }
    if (onTap) {
        li.onclick = onTap;
    }
    list.appendChild(li);
    return li;
}

function showEmpty(list, text) {
    var li = document.createElement('li');
    li.className = 'empty';
    li.textContent = text;
    list.appendChild(li);
}
