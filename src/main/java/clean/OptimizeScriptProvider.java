package clean;

/**
 * The script injected after each page. startOptimize(url) answers through the console: a page
 * whose text is short and holds many frames asks for the optimized view
 * ("ASuperWebPage://optimize"), any other page is recorded as not needing it ("ASuperWebPage://ignore").
 */
public class OptimizeScriptProvider {
    private static final OptimizeScriptProvider INSTANCE = new OptimizeScriptProvider();
    private static final String SCRIPT = "window.startOptimize=function(u){var b=document.body;"
            + "var heavy=b&&b.innerText.length<200&&document.getElementsByTagName('iframe').length>3;"
            + "console.log('ASuperWebPage://'+(heavy?'optimize':'ignore')+'?url='+encodeURIComponent(u));}";

    public static OptimizeScriptProvider getInstance() {
        return INSTANCE;
    }

    public String getScript() {
        return SCRIPT;
    }

    public boolean isOptimizeRequest(String message) {
        return message != null && message.startsWith("ASuperWebPage://optimize");
    }

    public boolean isIgnoreRequest(String message) {
        return message != null && message.startsWith("ASuperWebPage://ignore");
    }
}
