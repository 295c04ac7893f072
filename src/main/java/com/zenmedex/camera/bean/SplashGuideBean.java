package com.zenmedex.camera.bean;

import java.util.List;

/**
 * Adverts of a category (splash screen, home banner, service notice): per category its adverts,
 * each a picture resource (id, version, path) and where a tap leads.
 */
public class SplashGuideBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private List<AdvertsBean> adverts;

        public List<AdvertsBean> getAdverts() {
            return adverts;
        }

        public static class AdvertsBean {
            private String resource_id;
            private String resource_ver;
            /** the picture's address */
            private String resource_path;
            /** the page a tap opens */
            private String resource_href;
            private String href_title;

            public String getResource_id() {
                return resource_id;
            }

            public String getResource_ver() {
                return resource_ver;
            }

            public String getResource_path() {
                return resource_path;
            }

            public String getResource_href() {
                return resource_href;
            }

            public String getHref_title() {
                return href_title;
            }
        }
    }
}
