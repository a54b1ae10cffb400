package com.brirevio.rplus;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int translucent_background = 2131100594;

    public static final int transparent_background = 2131100596;

    private color() {
    }
  }

  public static final class dimen {
    public static final int action_bar_edge_margin = 2131165266;

    public static final int action_bar_height = 2131165267;

    public static final int action_bar_padding = 2131165268;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int icon_close = 2131231112;

    public static final int icon_arrow_back = 2131231111;

    private drawable() {
    }
  }

  public static final class id {
    public static final int main = 2131363331;

    public static final int webview_below_action_bar = 2131365033;

    public static final int webview_full_screen = 2131365034;

    public static final int view_action_bar_bg = 2131364994;

    public static final int btn_back = 2131362148;

    public static final int btn_close = 2131362151;

    public static final int loading = 2131363307;

    public static final int cl_webview_with_action_bar = 2131362372;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_rplus = 2131558458;

    private layout() {
    }
  }

  public static final class style {
    public static final int Theme_RPlus_Translucent = 2132083405;

    public static final int Theme_RPlus_Transparent = 2132083406;

    public static final int Base_Theme_RPlus = 2132082812;

    private style() {
    }
  }
}
