/*
 * Fetches cruise data from two remote HTTP services and turns the replies into PageHelper pages.
 * Both paged methods first overwrite the query's sort to startTime descending and shift its
 * 1-based page number to 0-based, changing the caller's CruiseQo. loadCruises then posts the query
 * as JSON, while listAnnualPlan posts selected fields as form data. One shared Gson with the
 * yyyy-MM-dd HH:mm:ss date format parses every reply, and toPage wraps the returned rows with the
 * reported total.
 */
package com.dalvivik.project.cruisemanage.service.impl;

import com.github.pagehelper.Page;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalvivik.project.cruisemanage.dto.CruiseManageResponse;
import com.dalvivik.project.cruisemanage.qo.CruiseQo;
import com.dalvivik.project.cruisemanage.qo.TB_Cruise;
import com.dalvivik.project.cruisemanage.service.CruiseManageService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Service
public class CruiseManageServiceImpl implements CruiseManageService {

    @Value("${cruiseManage.cruiseManageBootUrl}")
    private String cruiseManageBootUrl;

    @Value("${cruiseManage.oaBootUrl}")
    private String oaBootUrl;

    /**
     * Built here with default settings and shared by all three remote calls.
     */
    RestTemplate restTemplate = new RestTemplate();

    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    @Override
    public Page loadCruises(CruiseQo cruiseQo) {
        cruiseQo.setSortField("startTime");
        cruiseQo.setSortOrder("desc");
        // Example: pageNum "1" becomes "0". A null or non-numeric pageNum throws here. Because the
        // caller's object is changed, passing the same CruiseQo twice shifts it twice.
        cruiseQo.setPageNum(String.valueOf(Long.parseLong(cruiseQo.getPageNum()) - 1));
        // pageIndex copies the already shifted value, so both fields carry the 0-based number.
        cruiseQo.setPageIndex(cruiseQo.getPageNum());

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);

        String requestJson = gson.toJson(cruiseQo);
        HttpEntity<String> request = new HttpEntity<>(requestJson, headers);
        ResponseEntity<String> response = restTemplate.postForEntity(cruiseManageBootUrl + "/cruises/pagecondition/load",
                request, String.class);
        CruiseManageResponse result = gson.fromJson(response.getBody(), CruiseManageResponse.class);
        result.setPage(cruiseQo.getPageNum());
        result.setSize(cruiseQo.getPageSize());

        // The Page gets the 0-based number, so the caller's page 1 comes back as page 0. A missing
        // total makes Long.parseLong throw.
        Page<Map<String, String>> resultPage = toPage(result.getContent(), Integer.parseInt(cruiseQo.getPageNum()), Integer.parseInt(cruiseQo.getPageSize()), Long.parseLong(result.getTotal()));
        return resultPage;
    }

    @Override
    public TB_Cruise getById(String id) {
        ResponseEntity<String> response = restTemplate.getForEntity(
                cruiseManageBootUrl + "/cruise?id=" + id, String.class);
        return gson.fromJson(response.getBody(), TB_Cruise.class);

    }

    @Override
    public Page listAnnualPlan(CruiseQo cruiseQo) {
        cruiseQo.setSortField("startTime");
        cruiseQo.setSortOrder("desc");
        cruiseQo.setPageNum(String.valueOf(Long.parseLong(cruiseQo.getPageNum()) - 1));
        cruiseQo.setPageIndex(cruiseQo.getPageNum());

        MultiValueMap<String, String> requestBody = new LinkedMultiValueMap<String, String>();
        // A MultiValueMap body is sent as form-encoded fields rather than JSON; year appears only
        // in this request.
        requestBody.add("year", cruiseQo.getYear());
        requestBody.add("pageNum", cruiseQo.getPageNum());
        requestBody.add("pageSize", cruiseQo.getPageSize());
        requestBody.add("sortField", cruiseQo.getSortField());
        requestBody.add("sortOrder", cruiseQo.getSortOrder());
        requestBody.add("pageIndex", cruiseQo.getPageIndex());
        ResponseEntity<String> response = restTemplate.postForEntity(oaBootUrl + "/cruisemanage/cruiseannualplan/load",
                                                requestBody, String.class);
        CruiseManageResponse result = gson.fromJson(response.getBody(), CruiseManageResponse.class);
        result.setPage(cruiseQo.getPageNum());
        result.setSize(cruiseQo.getPageSize());

        // Rows are read from the data field here, whereas loadCruises reads content.
        Page<Map<String, String>> resultPage = toPage(result.getData(), Integer.parseInt(cruiseQo.getPageNum()), Integer.parseInt(cruiseQo.getPageSize()), Long.parseLong(result.getTotal()));
        return resultPage;
    }

    /**
     * PageHelper's Page is itself a list, so addAll fills in this page's rows while total keeps
     * the count across all pages. A null list makes addAll throw.
     */
    private <T> Page<T> toPage(List<T> list, int pageNum, int pageSize, long total) {
        Page<T> page = new Page<>(pageNum, pageSize);
        page.setTotal(total);
        page.addAll(list);

        return page;
    }


}
