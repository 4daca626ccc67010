/*
 * Thin callback that lets render and save tasks refresh the editor's step state by calling
 * refreshStep on its controller.
 */
package us.renbenix.edit.sdk.base.controller;

/**
 * 刷新编辑步骤
 */
public class EditStepRefresher {

    private static String packageName = "us.renbenix.edit.sdk.core";//包名

    private static int versionCode = 1;

    private static String versionName = "1.0";

    private static String buildType = "release";

    private static String extraInfo = "";

    private static boolean enabled;

    PGEditController controller;

    /**
     * This constructor leaves controller null, so refresh only works on instances built with a
     * controller.
     */
    public EditStepRefresher() {
    }

    EditStepRefresher(PGEditController controller) {
        this.controller = controller;
    }

    public void refresh() {
        controller.refreshStep();
    }
}
