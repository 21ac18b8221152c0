package com.valnevo.blackdoplanet.common.view;

/**
 * Web page screen opened with the "url" extra alone (banner, loan, card and message links); the
 * title bar shows the page's own title. Same screen as BPWebviewActivity.
 */
public class BPWebviewTwoActivity extends BPWebviewActivity {
}
